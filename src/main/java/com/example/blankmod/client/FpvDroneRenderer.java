package com.example.blankmod.client;

import com.example.blankmod.FpvDroneEntity;
import com.example.blankmod.ModEntities;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** The FPV drone's renderer; no drone model ships yet. */
public final class FpvDroneRenderer extends EntityRenderer<FpvDroneEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("blankmod", "textures/entity/fpv_drone.png");

    public FpvDroneRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.FPV_DRONE.get(), FpvDroneRenderer::new);
    }

    @Override
    public ResourceLocation getTextureLocation(FpvDroneEntity drone) {
        return TEXTURE;
    }
}
