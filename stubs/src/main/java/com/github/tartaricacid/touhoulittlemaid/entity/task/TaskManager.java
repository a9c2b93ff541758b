// Stand-in for Touhou Little Maid's TaskManager: the maid tasks by uid.
package com.github.tartaricacid.touhoulittlemaid.entity.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public final class TaskManager {
    private static final Map<ResourceLocation, IMaidTask> TASKS = new ConcurrentHashMap<>();

    public void add(IMaidTask task) { TASKS.put(task.getUid(), task); }

    public static Optional<IMaidTask> findTask(ResourceLocation uid) { return Optional.ofNullable(TASKS.get(uid)); }
}
