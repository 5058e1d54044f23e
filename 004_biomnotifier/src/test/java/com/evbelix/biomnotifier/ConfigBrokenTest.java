package com.evbelix.biomnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class ConfigBrokenTest {
    @Test
    void brokenJsonIsReplacedByDefaults() throws Exception {
        Session.start("config/biomnotifier/config.json", "{\"enabled\": fals");
        assertEquals(true, JsonParser.parseString(Session.read("config/biomnotifier/config.json")).getAsJsonObject().get("enabled").getAsBoolean());
    }
}
