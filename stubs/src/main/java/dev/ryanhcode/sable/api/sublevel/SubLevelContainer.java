// Stand-in for Sable's SubLevelContainer: a level's sub-levels (a client level sees the server's); blocks set in a plot
// belong to its sub-level, and world rays hit them too.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;
import java.lang.ref.WeakReference;
import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import org.joml.Quaterniondc;

public final class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();
    private static final Map<ResourceKey<Level>, WeakReference<SubLevelContainer>> SERVER = new HashMap<>();
    private final Level level;
    private final Map<UUID, SubLevel> byId = new LinkedHashMap<>();
    private final List<SubLevel> byPlot = new ArrayList<>();

    static {
        Level.subLevelBlockSet = (level, pos) -> {
            SubLevel subLevel = getContainer(level).getSubLevelAt(pos.getCenter());
            if (subLevel != null) subLevel.grow(pos);
        };
        Level.subLevelClip = (level, context, clip) -> {
            Vec3 from = context.getFrom(), end = context.getTo();
            BlockHitResult best = clip.apply(from, end);
            if (best.getType() == HitResult.Type.BLOCK) end = best.getLocation();
            for (SubLevel s : getContainer(level).byId.values().toArray(SubLevel[]::new)) {
                if (s.getPlotBounds() == null) continue;
                BlockHitResult hit = clip.apply(s.toLocal(from), s.toLocal(end));
                if (hit.getType() == HitResult.Type.BLOCK && s.plotContains(hit.getBlockPos())) {
                    best = hit;
                    end = s.toWorld(hit.getLocation());
                }
            }
            return best;
        };
    }

    private SubLevelContainer(Level level) {
        this.level = level;
    }

    public static synchronized SubLevelContainer getContainer(Level level) {
        if (level.isClientSide) {
            WeakReference<SubLevelContainer> ref = SERVER.get(level.dimension());
            SubLevelContainer server = ref == null ? null : ref.get();
            return server != null ? server : new SubLevelContainer(level);
        }
        return CONTAINERS.computeIfAbsent(level, l -> {
            SubLevelContainer c = new SubLevelContainer(l);
            SERVER.put(l.dimension(), new WeakReference<>(c));
            return c;
        });
    }

    public synchronized SubLevel allocateSubLevel(Vec3 position, Quaterniondc orientation) {
        SubLevel subLevel = new SubLevel(level, byPlot.size(), position, orientation);
        byPlot.add(subLevel);
        byId.put(subLevel.getUniqueId(), subLevel);
        return subLevel;
    }

    public synchronized void removeSubLevel(SubLevel subLevel) {
        byId.remove(subLevel.getUniqueId());
        byPlot.set(byPlot.indexOf(subLevel), null);
    }

    public synchronized SubLevel getSubLevel(UUID id) { return byId.get(id); }

    public synchronized SubLevel getSubLevelAt(Vec3 pos) {
        int plot = SubLevel.plotAt(pos.x, pos.z);
        return plot < 0 || plot >= byPlot.size() ? null : byPlot.get(plot);
    }

    public synchronized List<SubLevel> getIntersecting(AABB box) {
        List<SubLevel> out = new ArrayList<>();
        for (SubLevel s : byId.values()) if (s.getWorldBounds() != null && s.getWorldBounds().intersects(box)) out.add(s);
        return out;
    }
}
