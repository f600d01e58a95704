/*
 * When a world is joined, posts a load notice to the client player, then reports the real top and
 * bottom Y of three dimensions, read from the joined world's registries, each with a flag saying
 * whether it equals the values in BeyondHeightsConfig's static fields. The overworld line is
 * followed by a cloud-height report. A last message gives the location of the properties file.
 * showDimensionInfo does the lookup and the reporting for one dimension, and it catches its own
 * errors.
 */
package com.mivalor.mod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_12206;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class BeyondHeightsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // 监听玩家加入游戏事件
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Both checks are needed because showDimensionInfo reads registries from the world and
            // sends every line through the player. If either one is null, no message is shown at
            // all.
            if (client.field_1687 != null && client.field_1724 != null) {
                // 发送加载提示和所有维度信息
                client.field_1724.method_7353(class_2561.method_43470("§6[高度极限] §f模组已加载!"), false);

                // 显示所有维度信息
                showDimensionInfo(client, "overworld", "§b主世界", true, 
                    BeyondHeightsConfig.overworldMaxY, BeyondHeightsConfig.overworldMinY);
                // The Nether passes 0 as its expected minimum because the config has no Nether
                // minimum key. Any Nether whose minY is not 0 is therefore reported as a mismatch.
                showDimensionInfo(client, "the_nether", "§c下界", false, 
                    BeyondHeightsConfig.netherMaxY, 0);
                showDimensionInfo(client, "the_end", "§d末地", false, 
                    BeyondHeightsConfig.endMaxY, BeyondHeightsConfig.endMinY);

                client.field_1724.method_7353(class_2561.method_43470("§a可通过修改配置文件自定义世界高度上下限:\n当前实例目录\\config\\beyondheights\\beyondheights.properties"), false);
            }
        });
    }

    /**
     * 显示维度信息
     * @param client Minecraft 客户端
     * @param dimPath 维度路径
     * @param displayName 显示名称
     * @param showCloudHeight 是否显示云层高度
     * @param configMaxY 预期的最高Y坐标
     * @param configMinY 预期的最低Y坐标
     */
    private void showDimensionInfo(class_310 client, String dimPath, String displayName, 
                                    boolean showCloudHeight, int configMaxY, int configMinY) {
        try {
            var registryManager = client.field_1687.method_30349();
            var dimensionRegistry = registryManager.method_30530(class_7924.field_41241);
            var dimensionKey = class_5321.method_29179(class_7924.field_41241, class_2960.method_60656(dimPath));
            var dimensionOpt = dimensionRegistry.method_46746(dimensionKey);

            if (dimensionOpt.isPresent()) {
                var dimensionType = dimensionOpt.get().comp_349();
                int minY = dimensionType.comp_651();
                int height = dimensionType.comp_652();
                // The top is minY plus height, as in the vanilla reference numbers in the config
                // file: -64 + 384 = 320.
                int actualMaxY = minY + height;

                // 检查实际值是否与预期一致
                boolean yMatches = (actualMaxY == configMaxY) && (minY == configMinY);
                String matchStatus = yMatches ? "§a是" : "§c否";

                client.field_1724.method_7353(class_2561.method_43470(displayName + "：§e最高 " + actualMaxY + " §e最低 " + minY + 
                    " §7(预期: " + matchStatus + "§7)"), false);

                // 如果是主世界，额外显示云层高度
                if (showCloudHeight) {
                    double actualCloudHeight = dimensionType.comp_5146()
                            .method_75663(class_12206.field_63748, 192.33f);
                    
                    // 检查云层高度是否与配置一致
                    boolean cloudMatches = Math.abs(actualCloudHeight - BeyondHeightsConfig.overworldCloudHeight) < 0.01;
                    String cloudStatus = cloudMatches ? "§a是" : "§c否";
                    
                    client.field_1724.method_7353(class_2561.method_43470("§b云层高度：§e" + String.format("%.0f", actualCloudHeight) + 
                        " §7(预期: " + cloudStatus + "§7)"), false);
                }
            } else {
                // A key missing from the registry still gets a line, so each of the three
                // dimensions always produces some output.
                client.field_1724.method_7353(class_2561.method_43470(displayName + "§e: 无法获取维度信息"), false);
            }
        } catch (Exception e) {
            // Each call has its own catch, so a failure for one dimension is shown with its
            // exception message and does not stop the dimensions reported after it.
            client.field_1724.method_7353(class_2561.method_43470(displayName + "§e: 获取失败 - " + e.getMessage()), false);
        }
    }
}
