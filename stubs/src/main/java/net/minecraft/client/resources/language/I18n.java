// Stand-in for Minecraft's I18n: en_us, then the chosen language over it, from every
// assets/<namespace>/lang folder on the classpath.
package net.minecraft.client.resources.language;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class I18n {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    /**
     * Reads lang files from the classpath only; Minecraft builds its language from the enabled
     * resource packs, and its I18n has no loader of its own.
     */
    public static void loadLanguage(String code) throws IOException, URISyntaxException {
        for (URL url : Collections.list(I18n.class.getClassLoader().getResources("assets"))) {
            URI uri = url.toURI();
            Path assets = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()).getPath("assets") : Path.of(uri);
            try (Stream<Path> namespaces = Files.list(assets)) {
                for (Path namespace : namespaces.toList()) {
                    for (String name : List.of("en_us", code)) {
                        Path file = namespace.resolve("lang").resolve(name + ".json");
                        if (Files.exists(file)) {
                            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                        .forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
                            }
                        }
                    }
                }
            }
        }
    }

    /** The translation formatted with the arguments; a key with none gives the key. */
    public static String get(String key, Object... args) {
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}
