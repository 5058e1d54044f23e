/*
 * Mod Menu calls the returned factory when this mod's settings are opened there; the factory
 * method hands building the screen to YaclConfigScreen.
 */
package com.evbelix.biomnotifier;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BiomeNotifierModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return YaclConfigScreen::createConfigScreen;
    }
}
