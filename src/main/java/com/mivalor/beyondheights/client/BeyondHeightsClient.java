/*
 * Hooks two client events: once any screen finishes init, a world-selection screen gets a checkbox
 * widget added to its widgets, and on joining a world, if the config flag is on, the player is
 * sent a series of chat messages. For each of three vanilla dimension types, showDimensionInfo
 * finds the type in the level's registry, works out its top and bottom Y, compares them with the
 * configured values and reports the result as translated text. Only the overworld call also
 * reports cloud height.
 */
package com.mivalor.beyondheights.client;

import com.mivalor.beyondheights.BeyondHeightsConfig;
import com.mivalor.beyondheights.client.gui.WorldSelectionCheckboxWidget;

import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.dimension.DimensionType;

public class BeyondHeightsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // 客户端初始化
        
        // 注册世界选择屏幕事件
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // 仅处理世界选择屏幕
            if (screen instanceof SelectWorldScreen selectWorldScreen) {
                // 向屏幕添加自定义控件
                Screens.getWidgets(screen).add(new WorldSelectionCheckboxWidget(selectWorldScreen));
            }
        });
        
        // 注册客户端加入事件 - 在玩家进入世界时显示维度信息
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // 确保世界和玩家不为空，并且配置开启维度信息显示
            if (client.level != null && client.player != null && BeyondHeightsConfig.showDimensionInfo) {
                // 显示模组加载状态信息
                client.player.sendSystemMessage(Component.literal(I18n.get("beyondheights.message.loaded")));
                
                // 获取并显示三个维度的信息
                // 主世界
                showDimensionInfo(client, "overworld", "§b", "beyondheights.message.overworld", true, 
                    BeyondHeightsConfig.overworldMaxY, BeyondHeightsConfig.overworldMinY);
                
                // 下界
                showDimensionInfo(client, "the_nether", "§c", "beyondheights.message.nether", false,
                    BeyondHeightsConfig.netherMaxY, 0);
                
                // 末地
                showDimensionInfo(client, "the_end", "§d", "beyondheights.message.end", false,
                    BeyondHeightsConfig.endMaxY, BeyondHeightsConfig.endMinY);
                
                // 显示配置文件修改提示
                client.player.sendSystemMessage(Component.literal(I18n.get("beyondheights.message.config_hint")));
            }
        });
    }
    
    /**
     * 显示维度信息
     * @param client Minecraft客户端实例
     * @param dimPath 维度路径
     * @param color 颜色代码
     * @param displayNameKey 本地化键
     * @param showCloudHeight 是否显示云高度
     * @param configMaxY 配置中的最大高度
     * @param configMinY 配置中的最小高度
     */
    private void showDimensionInfo(Minecraft client, String dimPath, String color, String displayNameKey, 
                                   boolean showCloudHeight, int configMaxY, int configMinY) {
        // Any exception here, including lookupOrThrow failing to find the registry, is caught
        // below. One failing dimension still lets the later calls in the join handler run.
        try {
            RegistryAccess registryManager = client.level.registryAccess();
            Registry<DimensionType> dimensionRegistry = registryManager.lookupOrThrow(Registries.DIMENSION_TYPE);
            // The key uses the default namespace, so dimPath "overworld" names the vanilla type; a
            // type with the same path under another namespace is not looked up.
            ResourceKey<DimensionType> dimensionKey = ResourceKey.create(
                Registries.DIMENSION_TYPE, Identifier.withDefaultNamespace(dimPath)
            );
            
            // An empty result means this level's registry has no type under that key, which leads
            // to the cannot_get message rather than the catch.
            Optional<Holder.Reference<DimensionType>> dimensionTypeOpt = dimensionRegistry.get(dimensionKey);
            if (dimensionTypeOpt.isPresent()) {
                DimensionType dimensionType = dimensionTypeOpt.get().value();
                int minY = dimensionType.minY();
                int height = dimensionType.height();
                // The top bound is derived: minY -64 with height 384 gives maxY 320. For the
                // nether call configMinY is the literal 0, so its minY is checked against 0.
                int maxY = minY + height;
                
                // 检查最大和最小高度是否与配置匹配
                boolean matchesConfig = maxY == configMaxY && minY == configMinY;
                
                String dimName = color + I18n.get(displayNameKey);
                String matchStatus = I18n.get(matchesConfig ? "beyondheights.message.yes" : "beyondheights.message.no");
                
                client.player.sendSystemMessage(Component.literal(
                    I18n.get("beyondheights.message.dimension_info",
                        dimName, maxY, minY, matchStatus)
                ));
                
                // 如果需要显示云高度
                if (showCloudHeight) {
                    // The value compared with the config is what this dimension type's
                    // cloud-height attribute yields when applied to the fixed base value given
                    // here, not the base itself.
                    double actualCloudHeight = dimensionType.attributes().applyModifier(EnvironmentAttributes.CLOUD_HEIGHT, 192.33f);
                    // Compared within 0.01 because these are floating-point values. For example,
                    // 192.33 against a configured 192.335 counts as a match.
                    boolean matchesCloud = Math.abs(actualCloudHeight - BeyondHeightsConfig.overworldCloudHeight) < 0.01;
                    String cloudStatus = I18n.get(matchesCloud ? "beyondheights.message.yes" : "beyondheights.message.no");
                    
                    // %.0f rounds only the displayed number; the match above used the unrounded
                    // value.
                    client.player.sendSystemMessage(Component.literal(
                        I18n.get("beyondheights.message.cloud_height",
                            String.format("%.0f", actualCloudHeight), cloudStatus)
                    ));
                }
            } else {
                client.player.sendSystemMessage(Component.literal(
                    I18n.get("beyondheights.message.cannot_get", 
                        color + I18n.get(displayNameKey))
                ));
            }
        } catch (Exception e) {
            // e.getMessage() may be null for some exceptions and is passed into the translation as
            // is.
            client.player.sendSystemMessage(Component.literal(
                I18n.get("beyondheights.message.get_failed", 
                    color + I18n.get(displayNameKey), 
                    e.getMessage())
            ));
        }
    }
}
