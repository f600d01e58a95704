/*
 * Drives the mod end to end through child processes: each test prepares files in a temporary game
 * directory, runs the launcher with a list of scripted actions, then checks the exit code, the
 * merged console output and the files left behind. startIn is the only route to a process.
 * packFile and dimension read JSON back out of the BeyondHeights.zip that the mod writes under
 * config/beyondheights. Tests that start twice rely on the first run's files, such as the config
 * or a copied pack, still being there for the second run.
 */
package com.mivalor.beyondheights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the launcher in a new JVM, as the start command does, on a temporary game dir.
 */
class BeyondHeightsTest {
    /**
     * JUnit makes a fresh empty directory for each test method, so config, saves and the written
     * zip never carry over between tests, while repeated starts inside one test share it.
     */
    @TempDir
    Path gameDir;

    private String start(String... actions) throws Exception {
        return startIn("en", actions);
    }

    /** Starts with the JVM's default locale set to the given language. */
    private String startIn(String language, String... actions) throws Exception {
        // The child uses the same java binary and classpath as the test JVM, and -Duser.language
        // fixes its default locale before any code runs. The action words go after --gameDir, and
        // the launcher hands all its arguments on to the game's main.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.language=" + language, "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.Launcher",
                "--gameDir", gameDir.toString()));
        command.addAll(List.of(actions));
        // stderr is merged into stdout so that log lines and chat lines end up in one string for
        // the contains checks.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, since a child blocked on a full pipe would never
        // exit.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit fails the test with the whole output as its message; even a run with a
        // bad config is expected to exit 0.
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    private Path configDir() {
        return gameDir.resolve("config").resolve("beyondheights");
    }

    private void writeConfig(String properties) throws Exception {
        Files.createDirectories(configDir());
        Files.writeString(configDir().resolve("beyondheights.properties"), properties);
    }

    /** Leaves BeyondHeights.zip a link to a folder that does not exist, so it can't be written. */
    private void breakDataPack() throws Exception {
        Files.createDirectories(configDir());
        // The target's parent folder is never created, so the link dangles: Files.exists follows
        // it and reports false, and any write through it fails.
        Files.createSymbolicLink(configDir().resolve("BeyondHeights.zip"), gameDir.resolve("absent").resolve("BeyondHeights.zip"));
    }

    private JsonObject packFile(String name) throws Exception {
        // Opens the zip the mod wrote in the config folder; a name with no entry makes getEntry
        // return null, and the read then fails.
        try (ZipFile zip = new ZipFile(configDir().resolve("BeyondHeights.zip").toFile());
             Reader reader = new InputStreamReader(zip.getInputStream(zip.getEntry(name)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private JsonObject dimension(String name) throws Exception {
        // Paths use the minecraft namespace with the vanilla dimension type names, so the pack
        // replaces those files rather than adding new ones.
        return packFile("data/minecraft/dimension_type/" + name + ".json");
    }

    @Test
    void firstStartWritesTheDefaultConfig() throws Exception {
        // German writes decimals with a comma; the file must still hold a dot.
        startIn("de");
        Properties config = new Properties();
        try (Reader reader = Files.newBufferedReader(configDir().resolve("beyondheights.properties"))) {
            config.load(reader);
        }
        assertEquals("2032", config.getProperty("overworld.max_y"));
        assertEquals("-2032", config.getProperty("overworld.min_y"));
        // The cloud height is written with two decimals, unlike the whole-number heights.
        assertEquals("1024.00", config.getProperty("overworld.cloud_height"));
        assertEquals("2032", config.getProperty("end.max_y"));
        assertEquals("-2032", config.getProperty("end.min_y"));
        assertEquals("2032", config.getProperty("nether.max_y"));
        assertEquals("true", config.getProperty("mod.enabled"));
        assertEquals("true", config.getProperty("client.show_dimension_info"));
    }

    @Test
    void configKeysPresentOverrideOnlyThemselves() throws Exception {
        writeConfig("overworld.max_y=512\n");
        start();
        JsonObject overworld = dimension("overworld");
        assertEquals(-2032, overworld.get("min_y").getAsInt());
        // height is max_y minus min_y, with min_y still at its default: 512 - (-2032) = 2544.
        assertEquals(2544, overworld.get("height").getAsInt());
        assertEquals(4064, dimension("the_end").get("height").getAsInt());
        // A config file that already exists is not rewritten or filled out with the missing keys.
        assertEquals("overworld.max_y=512\n", Files.readString(configDir().resolve("beyondheights.properties")));

        // A value that is not a number fails the whole load, yet the End still gets height 4064,
        // which is 2032 - (-2032), the same as with defaults.
        writeConfig("end.max_y=abc\n");
        assertTrue(start().contains("Failed to load config"));
        assertEquals(4064, dimension("the_end").get("height").getAsInt());
    }

    @Test
    void dataPackResizesTheVanillaDimensionTypes() throws Exception {
        // Keys left out here keep their defaults, so the overworld keeps max_y 2032 and the nether
        // keeps min_y 0.
        writeConfig("overworld.min_y=-128\nnether.max_y=512\nend.min_y=0\nend.max_y=1024\noverworld.cloud_height=300.5\n");
        start();
        assertEquals(94, packFile("pack.mcmeta").getAsJsonObject("pack").get("pack_format").getAsInt());

        JsonObject overworld = dimension("overworld");
        assertEquals(-128, overworld.get("min_y").getAsInt());
        // 2032 - (-128) = 2160, and logical_height is set to the same value as height.
        assertEquals(2160, overworld.get("height").getAsInt());
        assertEquals(2160, overworld.get("logical_height").getAsInt());
        JsonObject attributes = overworld.getAsJsonObject("attributes");
        assertEquals(300.5, attributes.get("minecraft:visual/cloud_height").getAsDouble());
        // Fields the config does not cover, such as the sky colour and infiniburn, must come
        // through the rewrite unchanged.
        assertEquals("#78a7ff", attributes.get("minecraft:visual/sky_color").getAsString());
        assertEquals("#minecraft:infiniburn_overworld", overworld.get("infiniburn").getAsString());

        JsonObject nether = dimension("the_nether");
        assertEquals(0, nether.get("min_y").getAsInt());
        // Min 0 and max 512 give height 512, while the vanilla coordinate_scale of 8 is kept.
        assertEquals(512, nether.get("height").getAsInt());
        assertEquals(512, nether.get("logical_height").getAsInt());
        assertEquals(8, nether.get("coordinate_scale").getAsInt());
        // Only the overworld is given a cloud height attribute.
        assertFalse(nether.getAsJsonObject("attributes").has("minecraft:visual/cloud_height"));

        JsonObject end = dimension("the_end");
        assertEquals(0, end.get("min_y").getAsInt());
        // 1024 - 0 = 1024; the End's skybox field is kept as it was.
        assertEquals(1024, end.get("height").getAsInt());
        assertEquals("end", end.get("skybox").getAsString());
    }

    @Test
    void joiningReportsTheConfiguredHeightsFromTheGlobalPack() throws Exception {
        String output = start("join", "New_World");
        // With no config file the defaults apply, and the mod's pack shows up as
        // beyondheights:beyondheights next to vanilla, with no file/ pack, since nothing was
        // copied into this world.
        assertTrue(output.contains("Enabled data packs: vanilla, beyondheights:beyondheights\n"), output);
        assertTrue(output.contains("[CHAT] [Beyond Heights] Mod loaded!\n"), output);
        assertTrue(output.contains("[CHAT] Overworld: Max 2032 Min -2032 (matches config: yes)\n"), output);
        // Chat prints the cloud height as a whole number, 1024, although the config stores
        // 1024.00.
        assertTrue(output.contains("[CHAT] Cloud height: 1024 (matches config: yes)\n"), output);
        assertTrue(output.contains("[CHAT] Nether: Max 2032 Min 0 (matches config: yes)\n"), output);
        assertTrue(output.contains("[CHAT] End: Max 2032 Min -2032 (matches config: yes)\n"), output);
        // Some line of the output must name the config file.
        assertTrue(output.contains("beyondheights.properties"), output);
    }

    @Test
    void disabledModOffersNoPackAndReportsTheVanillaHeights() throws Exception {
        writeConfig("mod.enabled=false\n");
        String output = start("join", "New_World");
        // When disabled, the mod offers no pack. The game then reports vanilla heights, 320/-64
        // for the overworld, cloud 192, and 256/0 for both nether and End, none of which match the
        // config.
        assertTrue(output.contains("Enabled data packs: vanilla\n"), output);
        assertTrue(output.contains("[CHAT] Overworld: Max 320 Min -64 (matches config: no)\n"), output);
        assertTrue(output.contains("[CHAT] Cloud height: 192 (matches config: no)\n"), output);
        assertTrue(output.contains("[CHAT] Nether: Max 256 Min 0 (matches config: no)\n"), output);
        assertTrue(output.contains("[CHAT] End: Max 256 Min 0 (matches config: no)\n"), output);
    }

    @Test
    void hiddenDimensionInfoSendsNoChat() throws Exception {
        writeConfig("client.show_dimension_info=false\n");
        String output = start("join", "New_World");
        // The world is still joined; only the chat lines are suppressed.
        assertTrue(output.contains("Joined world New_World"), output);
        assertFalse(output.contains("[CHAT]"), output);
    }

    @Test
    void checkboxCopiesThePackIntoOneWorldAndDeletesIt() throws Exception {
        Path worldA = gameDir.resolve("saves").resolve("World_A");
        Files.createDirectories(worldA);
        Files.createDirectories(gameDir.resolve("saves").resolve("World_B"));
        // Actions run in order: draw the world list, click World_A's checkbox, draw the list
        // again. Splitting on the screen title gives frames[0] for the text before the first list,
        // then one frame for each select.
        String output = start("select", "click", "World_A", "select");
        String[] frames = output.split("Select World:");
        assertTrue(frames[1].contains("World_A: beyondheights:textures/gui/unchecked.png\n"), output);
        assertTrue(frames[2].contains("World_A: beyondheights:textures/gui/checkmark.png\n"), output);
        assertTrue(frames[2].contains("World_B: beyondheights:textures/gui/unchecked.png\n"), output);
        // Checking the box copies the zip into that world's datapacks folder only; World_B does
        // not even get a datapacks folder.
        assertTrue(Files.exists(worldA.resolve("datapacks").resolve("BeyondHeights.zip")));
        assertFalse(Files.exists(gameDir.resolve("saves").resolve("World_B").resolve("datapacks")));

        // A second start on the same saves: the copied file is enabled as file/BeyondHeights.zip
        // alongside the global pack, and clicking the checked box again unchecks it and deletes
        // the copy.
        output = start("join", "World_A", "click", "World_A", "select");
        assertTrue(output.contains("Enabled data packs: vanilla, file/BeyondHeights.zip, beyondheights:beyondheights\n"), output);
        assertTrue(output.contains("World_A: beyondheights:textures/gui/unchecked.png\n"), output);
        assertFalse(Files.exists(worldA.resolve("datapacks").resolve("BeyondHeights.zip")));
    }

    @Test
    void withoutTheZipTheClickCopiesNothingAndJoiningSkipsIt() throws Exception {
        Files.createDirectories(gameDir.resolve("saves").resolve("World_A"));
        breakDataPack();
        // The box stays unchecked, so a second click tries the copy again.
        String output = start("click", "World_A", "click", "World_A", "join", "World_A");
        assertTrue(output.contains("Source data pack not found"), output);
        assertFalse(output.contains("Removed data pack"), output);
        assertTrue(output.contains("Data pack not found, skipping"), output);
        // With the zip unwritable, the global beyondheights pack is missing as well, which leaves
        // vanilla alone.
        assertTrue(output.contains("Enabled data packs: vanilla\n"), output);
        assertFalse(Files.exists(gameDir.resolve("saves").resolve("World_A").resolve("datapacks").resolve("BeyondHeights.zip")));
    }
}
