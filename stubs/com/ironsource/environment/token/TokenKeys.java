/*
 * Stand-in for the ironSource ad SDK's TokenKeys, which no registry serves: the keys of the data
 * that a token carries.
 */
package com.ironsource.environment.token;

import java.util.Arrays;
import java.util.List;

public class TokenKeys {
    public final List<String> keys = Arrays.asList("osVersion", "deviceModel", "md");
}
