// Stand-in for Minecraft 1.21.1's Frustum: JOML frustum test of boxes relative to the camera.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import org.joml.*;

public class Frustum {
    private final FrustumIntersection intersection;
    private double camX, camY, camZ;

    public Frustum(Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
        intersection = new FrustumIntersection(new Matrix4f(projectionMatrix).mul(frustumMatrix));
    }

    public void prepare(double camX, double camY, double camZ) {
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
    }

    public boolean isVisible(AABB box) {
        return intersection.testAab((float) (box.minX - camX), (float) (box.minY - camY), (float) (box.minZ - camZ),
                (float) (box.maxX - camX), (float) (box.maxY - camY), (float) (box.maxZ - camZ));
    }
}
