/*
 * Holds the world-height settings as public static fields with built-in defaults, which other
 * classes read directly. init resolves config/beyondheights/beyondheights.properties under the
 * game directory, and then either loads that file or writes it. If the file exists, its keys
 * override the fields. If it does not exist, a commented file is written from the current field
 * values, and the defaults stay in effect. Until init runs, configPath is null and the fields hold
 * only their defaults.
 */
package com.mivalor.mod;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public class BeyondHeightsConfig {
    private static final String CONFIG_FILE_NAME = "beyondheights.properties";
    
    /**
     * These initializers serve three purposes: they are the values used before loading, the
     * fallbacks for missing keys, and the numbers written into a newly created file.
     */
    public static int overworldMaxY = 2032;
    public static int overworldMinY = -2032;
    public static double overworldCloudHeight = 1024.0;

    public static int endMaxY = 2032;
    public static int endMinY = -2032;

    /**
     * The Nether has only a maximum. The client treats its minimum as fixed at 0.
     */
    public static int netherMaxY = 2032;
    
    /**
     * Stays null until init sets it. Both loadConfig and saveDefaultConfig dereference it, so
     * neither may run before init.
     */
    private static Path configPath;
    
    public static void init() {
        Path gameDir = FabricLoader.getInstance().getGameDir();

        Path configDir = gameDir.resolve("config").resolve("beyondheights");
        
        configPath = configDir.resolve(CONFIG_FILE_NAME);
        
        loadConfig();
    }
    
    private static void loadConfig() {
        Properties properties = new Properties();
        
        // An existing file is only read and never rewritten here. Keys missing from it are
        // therefore not added on disk; they simply keep the defaults in memory.
        if (configPath.toFile().exists()) {
            try (InputStream input = new FileInputStream(configPath.toFile())) {
                properties.load(input);
                
                // Each key falls back to its current value, so a partial file overrides only the
                // keys it contains. A non-numeric value is logged like a read failure; it and the
                // keys after it keep their current values.
                overworldMaxY = Integer.parseInt(properties.getProperty("overworld.max_y", String.valueOf(overworldMaxY)));
                overworldMinY = Integer.parseInt(properties.getProperty("overworld.min_y", String.valueOf(overworldMinY)));
                overworldCloudHeight = Double.parseDouble(properties.getProperty("overworld.cloud_height", String.valueOf(overworldCloudHeight)));

                endMaxY = Integer.parseInt(properties.getProperty("end.max_y", String.valueOf(endMaxY)));
                endMinY = Integer.parseInt(properties.getProperty("end.min_y", String.valueOf(endMinY)));

                netherMaxY = Integer.parseInt(properties.getProperty("nether.max_y", String.valueOf(netherMaxY)));
                
            } catch (IOException | NumberFormatException e) {
                // Fields assigned before the failure keep their new values, so a failed load can
                // leave a mix of file values and defaults.
                System.err.println("[BeyondHeights] Failed to load config: " + e.getMessage());
            }
        } else {
            saveDefaultConfig();
        }
    }
    
    private static void saveDefaultConfig() {
        try {
            // A failure here is only logged. The file write that follows then fails on the missing
            // directory and is logged on its own.
            Files.createDirectories(configPath.getParent());
        } catch (IOException e) {
            System.err.println("[BeyondHeights] Failed to create config directory: " + e.getMessage());
        }
        
        try (OutputStream output = new FileOutputStream(configPath.toFile())) {
            // This writer buffers text but is never closed. Only the underlying stream is closed
            // by try-with-resources, so the flush at the end is what actually puts the text into
            // the file.
            PrintWriter writer = new PrintWriter(output);
            writer.println("#Beyond Heights Configuration - 高度极限模组配置");
            writer.println();
            writer.println("# 主世界配置");
            writer.println("# max_y: 最高Y坐标（可选参数：320, 512, 1024, 2032）");
            writer.println("# min_y: 最低Y坐标（可选参数：-64, -128, -256, -512, -1024, -2032）");
            writer.println("# 参考数据：原版为 max_y=320, min_y=-64, cloud_height=192.33");
            writer.println("overworld.max_y=" + overworldMaxY);
            writer.println("overworld.min_y=" + overworldMinY);
            // Locale.ROOT keeps a '.' decimal separator, so Double.parseDouble can read the value
            // back. Under a comma locale, 1024.00 would otherwise be written as "1024,00" and fail
            // to parse.
            writer.println("overworld.cloud_height=" + String.format(Locale.ROOT, "%.2f", overworldCloudHeight));
            writer.println();
            writer.println("# 末地配置");
            writer.println("# max_y: 最高Y坐标（可选参数：256, 512, 1024, 2032）");
            writer.println("# min_y: 最低Y坐标（可选参数：0, -64, -128, -256, -512, -1024, -2032）");
            writer.println("# 参考数据：原版为 max_y=256, min_y=0");
            writer.println("end.max_y=" + endMaxY);
            writer.println("end.min_y=" + endMinY);
            writer.println();
            writer.println("# 下界配置");
            writer.println("# max_y: 最高Y坐标（可选参数： 256, 512, 1024, 2032）");
            writer.println("# 注意：下界最低坐标固定为0，不可修改");
            writer.println("# 参考数据：原版为 max_y=256, min_y=0");
            writer.println("nether.max_y=" + netherMaxY);
            writer.flush();
            
        } catch (IOException e) {
            System.err.println("[BeyondHeights] Failed to save default config: " + e.getMessage());
        }
    }
}
