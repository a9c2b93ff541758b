// Stand-in for Minecraft 1.21.1's EntityRenderDispatcher: calls the registered renderer of an entity's type, else one drawing a living entity as its box.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.AABB;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
            // Types without a registered provider fall back to a renderer that draws living
            // entities as their bounding box, where Minecraft builds each type's renderer from its
            // providers on reload.
            return provider != null ? provider.create(context) : new EntityRenderer<Entity>(context) {
                @Override
                public void render(Entity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
                    if (!(entity instanceof LivingEntity)) return;
                    VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity)));
                    AABB b = entity.getBoundingBox().move(-entity.getX(), -entity.getY(), -entity.getZ());
                    for (char c : "013245760451267302641375".toCharArray())
                        consumer.addVertex(poseStack.last().pose(), (float) ((c & 1) == 0 ? b.minX : b.maxX), (float) ((c & 2) == 0 ? b.minY : b.maxY), (float) ((c & 4) == 0 ? b.minZ : b.maxZ));
                }
            };
        });
    }

    public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double camX, double camY, double camZ) {
        return getRenderer(entity).shouldRender(entity, frustum, camX, camY, camZ);
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick,
                                          PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        getRenderer(entity).render(entity, yaw, partialTick, poseStack, buffers, packedLight);
        poseStack.popPose();
    }

    /**
     * Ignored; no shadows are drawn here, unlike Minecraft, where this turns shadow drawing on or
     * off.
     */
    public void setRenderShadow(boolean renderShadow) {}
}
