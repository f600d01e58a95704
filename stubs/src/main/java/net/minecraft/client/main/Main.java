// Stand-in for Minecraft's client main: instead of a window, it runs the actions given after
// --gameDir DIR in order, each standing for what a player does, and prints what the player sees:
//   select        open the Select World screen, draw a frame, print the box drawn beside each world
//   click WORLD   on that screen, put the mouse on the box beside WORLD, draw a frame, press the button
//   join WORLD    enter WORLD (made when missing): load its data packs and dimension types, fire JOIN
package net.minecraft.client.main;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.impl.resource.pack.ModResourcePackCreator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.repository.FolderRepositorySource;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.level.dimension.DimensionType;

public final class Main {
    private static final List<String> DIMENSION_TYPES = List.of("overworld", "the_nether", "the_end");

    public static void main(String[] args) throws Exception {
        // Minecraft's own main parses many more options, defaults the game directory to the
        // working directory and opens a window; this one runs the listed actions instead.
        Path gameDir = Path.of("run");
        List<String> actions = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir") && i + 1 < args.length) {
                gameDir = Path.of(args[++i]);
            } else {
                actions.add(args[i]);
            }
        }
        Minecraft minecraft = new Minecraft(gameDir);
        for (int i = 0; i < actions.size(); i++) {
            String action = actions.get(i);
            if (action.equals("select")) {
                select(minecraft);
            } else if (action.equals("click") && i + 1 < actions.size()) {
                click(minecraft, actions.get(++i));
            } else if (action.equals("join") && i + 1 < actions.size()) {
                join(minecraft, actions.get(++i));
            } else {
                System.out.println("Unknown action: " + action + " (select, click WORLD, join WORLD)");
            }
        }
    }

    private static void select(Minecraft minecraft) throws Exception {
        minecraft.setScreen(new SelectWorldScreen());
        GuiGraphicsExtractor frame = draw(minecraft.screen, 0, 0);
        System.out.println("Select World:");
        for (WorldSelectionList.Entry entry : worldList(minecraft.screen).children()) {
            Optional<GuiGraphicsExtractor.Blit> box = boxBeside(frame, entry);
            String texture = box.map(blit -> blit.texture() + (hasTexture(blit.texture()) ? "" : " (missing)")).orElse("no box");
            System.out.println("  " + entry.getLevelSummary().getLevelId() + ": " + texture);
        }
    }

    private static void click(Minecraft minecraft, String world) throws Exception {
        if (!(minecraft.screen instanceof SelectWorldScreen)) {
            minecraft.setScreen(new SelectWorldScreen());
        }
        Screen screen = minecraft.screen;
        GuiGraphicsExtractor frame = draw(screen, 0, 0);
        Optional<GuiGraphicsExtractor.Blit> box = worldList(screen).children().stream()
                .filter(entry -> entry.getLevelSummary().getLevelId().equals(world))
                .findFirst().flatMap(entry -> boxBeside(frame, entry));
        if (box.isEmpty()) {
            System.out.println("No box beside world " + world);
            return;
        }
        int x = box.get().x() + box.get().width() / 2;
        int y = box.get().y() + box.get().height() / 2;
        draw(screen, x, y);
        System.out.println("Clicked at " + x + "," + y + " beside " + world);
        screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    private static void join(Minecraft minecraft, String world) throws Exception {
        Path datapacks = minecraft.getLevelSource().getLevelPath(world).resolve("datapacks");
        Files.createDirectories(datapacks);
        Pack vanilla = new Pack(new PackLocationInfo("vanilla", Component.literal("Default"), PackSource.create(title -> title, true), Optional.empty()),
                location -> Main.class.getClassLoader()::getResourceAsStream, new PackSelectionConfig(true, Pack.Position.BOTTOM, true));
        PackRepository repository = new PackRepository(consumer -> consumer.accept(vanilla), new ModResourcePackCreator(),
                new FolderRepositorySource(datapacks));
        repository.reload();
        List<Pack> packs = repository.getSelectedPacks();
        System.out.println("Enabled data packs: " + packs.stream().map(Pack::getId).collect(Collectors.joining(", ")));

        // Each dimension type comes from the highest pack that has its file.
        Registry<DimensionType> dimensionTypes = new Registry<>();
        for (String name : DIMENSION_TYPES) {
            for (int i = packs.size() - 1; i >= 0; i--) {
                try (PackResources resources = packs.get(i).open();
                     InputStream in = resources.getResource("data/minecraft/dimension_type/" + name + ".json")) {
                    if (in != null) {
                        dimensionTypes.register(ResourceKey.create(Registries.DIMENSION_TYPE, Identifier.withDefaultNamespace(name)),
                                DimensionType.fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()));
                        break;
                    }
                }
            }
        }
        // The registries are built straight from the pack files here; a joining Minecraft client
        // gets them from the server.
        minecraft.level = new ClientLevel(new RegistryAccess(Map.of(Registries.DIMENSION_TYPE, dimensionTypes)));
        minecraft.player = new LocalPlayer();
        System.out.println("Joined world " + world);
        // The packet listener and sender are passed as null; Fabric API passes real ones when it
        // fires this event.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, minecraft);
    }

    private static GuiGraphicsExtractor draw(Screen screen, int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.render(graphics, mouseX, mouseY, 0.0f);
        return graphics;
    }

    private static WorldSelectionList worldList(Screen screen) {
        return screen.children().stream().filter(WorldSelectionList.class::isInstance)
                .map(WorldSelectionList.class::cast).findFirst().orElseThrow();
    }

    /** The texture drawn level with the middle of the world's row. */
    private static Optional<GuiGraphicsExtractor.Blit> boxBeside(GuiGraphicsExtractor frame, WorldSelectionList.Entry entry) {
        int middle = entry.getContentYMiddle();
        return frame.blits().stream().filter(blit -> blit.y() <= middle && middle < blit.y() + blit.height()).findFirst();
    }

    private static boolean hasTexture(Identifier texture) {
        return Main.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
    }
}
