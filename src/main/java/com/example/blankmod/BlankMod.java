/*
 * Hooks the mod into the NeoForge loader from its constructor, which receives the mod event bus.
 * It attaches each of the mod's deferred registers to that bus, adds the sprayer capability
 * listener and a Create goggles predicate, adds client-only registration listeners, and registers
 * a client and a server config file along with network payload registration. Common setup then
 * queues the FPV dispenser behavior for the main thread.
 */
package com.example.blankmod;

import com.example.blankmod.client.AgentMandarinMistParticle;
import com.example.blankmod.client.ArtilleryFrequencyScreen;
import com.example.blankmod.client.CannonSightKeyMappings;
import com.example.blankmod.client.CommanderSeatRenderer;
import com.example.blankmod.client.CourierItemHelp;
import com.example.blankmod.client.FireControlComputerRenderer;
import com.example.blankmod.client.FireControlScreen;
import com.example.blankmod.client.FpvDroneRenderer;
import com.example.blankmod.client.FpvKeyMappings;
import com.example.blankmod.client.LavaSprayFlameParticle;
import com.example.blankmod.client.MapTableRenderer;
import com.example.blankmod.client.MapTableScreen;
import com.example.blankmod.client.ObservationCameraRenderer;
import com.example.blankmod.client.ObservationCameraScreen;
import com.example.blankmod.client.SoundWheelKeyMappings;
import com.example.blankmod.client.StahlhelmDeviceKeyMappings;
import com.simibubi.create.content.equipment.goggles.GogglesItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod(BlankMod.MOD_ID)
public final class BlankMod {
    public static final String MOD_ID = "blankmod";

    /**
     * The loader calls this once with the mod's own bus, and deferred registers only create their
     * entries when they are attached to that bus before registry events fire.
     */
    public BlankMod(IEventBus modBus, ModContainer container) {
        ModCriteriaTriggers.TRIGGERS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        ModFluids.FLUID_TYPES.register(modBus);
        ModFluids.FLUIDS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModRecipes.SERIALIZERS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModCreativeModeTabs.TABS.register(modBus);
        ModMenus.MENUS.register(modBus);
        modBus.addListener(SprayerBlockEntity::registerCapabilities);
        // Create then treats a player as wearing goggles whenever the head slot holds the
        // artillery expert goggles, so goggle-gated overlays also show for that item.
        GogglesItem.addIsWearingPredicate(player -> player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.ARTILLERY_EXPERT_GOGGLES.get()));

        // These listeners reference client classes such as screens, renderers, particles and key
        // mappings, so they are added only when the physical side is the client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.addListener(CourierItemHelp::setup);
            modBus.addListener(SoundWheelKeyMappings::register);
            modBus.addListener(CannonSightKeyMappings::register);
            modBus.addListener(FpvKeyMappings::register);
            modBus.addListener(StahlhelmDeviceKeyMappings::register);
            modBus.addListener(ArtilleryFrequencyScreen::register);
            modBus.addListener(FireControlScreen::register);
            modBus.addListener(MapTableScreen::register);
            modBus.addListener(MapTableRenderer::register);
            modBus.addListener(FireControlComputerRenderer::register);
            modBus.addListener(FpvDroneRenderer::register);
            modBus.addListener(ObservationCameraScreen::register);
            modBus.addListener(ObservationCameraRenderer::register);
            modBus.addListener(ObservationCameraRenderer::registerAdditionalModels);
            modBus.addListener(CommanderSeatRenderer::register);
            modBus.addListener(CommanderSeatRenderer::registerAdditionalModels);
            modBus.addListener(AgentMandarinMistParticle::register);
            modBus.addListener(LavaSprayFlameParticle::register);
        }

        // The client file is per installation, while the server config is per world and synced to
        // clients by the loader.
        container.registerConfig(ModConfig.Type.CLIENT, SoundWheelConfig.SPEC, "blankmod-client.toml");
        container.registerConfig(ModConfig.Type.SERVER, CourierServerConfig.SPEC, "blankmod-server.toml");
        modBus.addListener(SoundWheelNetworking::registerPayloads);
        modBus.addListener(BlankMod::commonSetup);
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        // Common setup runs in parallel across mods, so enqueueWork defers the dispenser
        // registration to the main thread, where writing the shared behavior registry is not
        // concurrent.
        event.enqueueWork(FpvDispenserBehavior::register);
    }
}
