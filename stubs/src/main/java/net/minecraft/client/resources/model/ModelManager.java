// Stand-in for Minecraft 1.21.1's ModelManager: bakes the models added in ModelEvent.RegisterAdditional; others are missing.
package net.minecraft.client.resources.model;

import java.util.*;

public class ModelManager {
    public static final Set<ModelResourceLocation> ADDITIONAL = new HashSet<>();

    public BakedModel getModel(ModelResourceLocation id) { return new Baked(ADDITIONAL.contains(id) ? id : null); }

    private record Baked(ModelResourceLocation id) implements BakedModel {}
}
