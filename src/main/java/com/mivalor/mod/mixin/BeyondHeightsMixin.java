/*
 * Hooks Fabric's mod resource pack creator so that, after its pack loading returns, a
 * BeyondHeightsRepositorySource receives the same pack consumer and can add its pack there.
 */
package com.mivalor.mod.mixin;

import com.mivalor.beyondheights.BeyondHeightsRepositorySource;

import java.util.function.Consumer;

import net.fabricmc.fabric.impl.resource.pack.ModResourcePackCreator;
import net.minecraft.server.packs.repository.Pack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ModResourcePackCreator.class)
public class BeyondHeightsMixin {
	
	/**
	 * Mixin merges this field into each ModResourcePackCreator instance, so every creator holds
	 * its own source.
	 */
	private final BeyondHeightsRepositorySource beyondHeightsDataPack = new BeyondHeightsRepositorySource();
	
	// Registers the extra pack once the mod resource packs have been registered
	@Inject(at=@At("RETURN"), method = "loadPacks")
	private void onLoadPacks(Consumer<Pack> consumer, CallbackInfo ci){
		this.beyondHeightsDataPack.loadPacks(consumer);
	}
}
