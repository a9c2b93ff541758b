// Stand-in for Minecraft 1.21.1's PoseStack: a stack of JOML pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>(List.of(new Pose(new Matrix4f())));

    public void translate(double x, double y, double z) { last().pose.translate((float) x, (float) y, (float) z); }
    public void mulPose(Matrix4f matrix) { last().pose.mul(matrix); }
    public void pushPose() { poseStack.addLast(new Pose(new Matrix4f(last().pose))); }
    public void popPose() { poseStack.removeLast(); }
    public Pose last() { return poseStack.getLast(); }

    /**
     * No normal matrix here, unlike Minecraft's Pose.
     */
    public record Pose(Matrix4f pose) {}
}
