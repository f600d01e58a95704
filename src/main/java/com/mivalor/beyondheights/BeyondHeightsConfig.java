/*
 * Holds the mod's height settings in public static fields that other code reads directly, and
 * fills them from a properties file under the game's config directory. init sets the file path and
 * then loads, so it must run before the load or save helpers, which dereference configPath. When
 * the file exists its keys overwrite the field defaults; when it is absent the defaults are
 * written out as a new commented file and the fields keep their values. IO and number-format
 * failures are only logged, so startup continues with whatever values were set before the failure.
 */
package com.mivalor.beyondheights;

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
    
    // 主世界配置
    public static int overworldMaxY = 2032;
    public static int overworldMinY = -2032;
    public static double overworldCloudHeight = 1024.0;
    
    // 末地配置
    public static int endMaxY = 2032;
    public static int endMinY = -2032;
    
    // 下界配置
    public static int netherMaxY = 2032;
    
    // 通用开关
    public static boolean modEnabled = true;
    
    // 客户端配置
    public static boolean showDimensionInfo = true;
    
    /**
     * Null until init runs; both loadConfig and saveDefaultConfig depend on it being set.
     */
    private static Path configPath;
    
    public static void init() {
        // With a game directory G this gives G/config/beyondheights/beyondheights.properties, the
        // same folder the data pack loader scans for its zip.
        configPath = FabricLoader.getInstance().getGameDir().resolve("config").resolve("beyondheights").resolve(CONFIG_FILE_NAME);
        loadConfig();
    }
    
    private static void loadConfig() {
        Properties properties = new Properties();
        
        // Only a missing file leads to writing defaults; an existing but unreadable file is logged
        // and never overwritten.
        if (configPath.toFile().exists()) {
            try (InputStream input = new FileInputStream(configPath.toFile())) {
                properties.load(input);
                
                // A missing key falls back to the field's current value, which is its default. A
                // non-numeric value is logged like a read failure; it and the keys after it keep
                // their defaults.
                overworldMaxY = Integer.parseInt(properties.getProperty("overworld.max_y", String.valueOf(overworldMaxY)));
                overworldMinY = Integer.parseInt(properties.getProperty("overworld.min_y", String.valueOf(overworldMinY)));
                overworldCloudHeight = Double.parseDouble(properties.getProperty("overworld.cloud_height", String.valueOf(overworldCloudHeight)));
                
                endMaxY = Integer.parseInt(properties.getProperty("end.max_y", String.valueOf(endMaxY)));
                endMinY = Integer.parseInt(properties.getProperty("end.min_y", String.valueOf(endMinY)));
                
                netherMaxY = Integer.parseInt(properties.getProperty("nether.max_y", String.valueOf(netherMaxY)));
                
                // Boolean.parseBoolean treats anything other than a case-insensitive "true" as
                // false, so a value such as "yes" or "1" turns the mod off instead of failing.
                modEnabled = Boolean.parseBoolean(properties.getProperty("mod.enabled", String.valueOf(modEnabled)));
                
                showDimensionInfo = Boolean.parseBoolean(properties.getProperty("client.show_dimension_info", String.valueOf(showDimensionInfo)));
            } catch (IOException | NumberFormatException e) {
                BeyondHeights.LOGGER.error("Failed to load config: {}", e.getMessage());
            }
        } else {
            // The file is not read back after being written, so the fields simply keep their
            // in-code values.
            saveDefaultConfig();
        }
    }
    
    private static void saveDefaultConfig() {
        try {
            // A failure here is logged but not fatal; the write below then usually fails too and
            // logs its own error.
            Files.createDirectories(configPath.getParent());
        } catch (IOException e) {
            BeyondHeights.LOGGER.error("Failed to create config directory: {}", e.getMessage());
        }
        
        // FileOutputStream creates the file or truncates an existing one.
        try (OutputStream output = new FileOutputStream(configPath.toFile())) {
            PrintWriter writer = new PrintWriter(output);
            writer.println("#Beyond Heights Configuration - 高度极限模组配置");
            writer.println();
            writer.println("# 主世界配置");
            writer.println("# max_y: 最高Y坐标（可选参数：320, 512, 1024, 2032）");
            writer.println("# min_y: 最低Y坐标（可选参数：-64, -128, -256, -512, -1024, -2032）");
            writer.println("# 参考数据：原版为 max_y=320, min_y=-64, cloud_height=192.33");
            // Writes the current field values, which are still the defaults when called from
            // loadConfig. Locale.ROOT keeps a dot separator so Double.parseDouble can read it back.
            writer.println("overworld.max_y=" + overworldMaxY);
            writer.println("overworld.min_y=" + overworldMinY);
            // A field value of 1024.0 is written as "1024.00".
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
            writer.println();
            writer.println("# 限高修改通用开关");
            writer.println("# true: 进入和创建存档都会生效");
            writer.println("# false: 不再任意存档生效，仅三角形标记的存档生效");
            writer.println("mod.enabled=" + modEnabled);
            writer.println();
            writer.println("# 客户端维度信息显示");
            writer.println("# true: 进入世界时在聊天栏显示各维度高度信息");
            writer.println("# false: 不显示");
            writer.println("client.show_dimension_info=" + showDimensionInfo);
            // The PrintWriter is never closed, so without this flush its buffered text could be
            // lost when only the underlying stream is closed.
            writer.flush();
        } catch (IOException e) {
            BeyondHeights.LOGGER.error("Failed to save default config: {}", e.getMessage());
        }
    }
}
