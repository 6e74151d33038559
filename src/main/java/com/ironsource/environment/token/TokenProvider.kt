package com.ironsource.environment.token

import com.ironsource.environment.metadata.MetaDataProcessor
import com.ironsource.mediationsdk.GlobalDataReader
import kotlin.DeprecationLevel
import org.json.JSONObject

class TokenProvider {
    /**
     * A mutable copy of the keys, exposed as a field; edits change which keys getTokenData reads.
     */
    @JvmField
    val tokenKeys = ArrayList(TokenKeys().keys)
    private val dataReader = GlobalDataReader()

    /**
     * Deprecated. Use the function getToken(context)
     * Returns token data as a JSONObject
     */
    @Deprecated("Use the new method getToken(context: Context)", level = DeprecationLevel.WARNING)
    fun getTokenData(): JSONObject {
        return processMetaData(dataReader.getDataByKeys(tokenKeys))
    }

    companion object {
        /**
         * Replaces the "md" portion of the token with its processed form, if processing yields one
         */
        @JvmStatic
        fun processMetaData(jsonObject: JSONObject): JSONObject {
            // Mutates and returns the same object passed in; when processing returns null, "md" is
            // left unchanged.
            return jsonObject.also { json ->
                MetaDataProcessor.process(json.optJSONObject("md"))?.let { json.put("md", it) }
            }
        }
    }
}
