package com.evbelix.biomnotifier;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Mod Menu hook: hands the Cloth Config screen to Mod Menu's configure button.
 */
@Environment(EnvType.CLIENT)
public class BiomeNotifierModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes its own screen as parent, and the config screen returns to it on close.
        return ModConfig::createConfigScreen;
    }
}
