// Stand-in for Minecraft's client: its game directory, worlds, open screen, level and player.
package net.minecraft.client;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.level.storage.LevelStorageSource;

public class Minecraft {
    private static Minecraft instance;
    private final LevelStorageSource levelSource;
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;

    /** Reads the language from options.txt ("lang:zh_cn"), en_us when none is set. */
    public Minecraft(Path gameDirectory) throws IOException, URISyntaxException {
        instance = this;
        this.levelSource = new LevelStorageSource(gameDirectory.resolve("saves"));
        Path options = gameDirectory.resolve("options.txt");
        String language = "en_us";
        if (Files.exists(options)) {
            for (String line : Files.readAllLines(options)) {
                if (line.startsWith("lang:")) {
                    language = line.substring("lang:".length()).trim();
                }
            }
        }
        I18n.loadLanguage(language);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public LevelStorageSource getLevelSource() {
        return levelSource;
    }

    public void setScreen(Screen screen) throws IOException {
        this.screen = screen;
        // The screen always gets a fixed size of 427 by 240 here, while Minecraft passes the
        // window's scaled GUI size.
        screen.init(this, 427, 240);
    }
}
