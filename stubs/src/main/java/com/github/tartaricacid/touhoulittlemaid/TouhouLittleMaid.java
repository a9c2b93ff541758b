// Stand-in for Touhou Little Maid's mod class: registers its sounds and loads the @LittleMaidExtension classes.
package com.github.tartaricacid.touhoulittlemaid;

import com.github.tartaricacid.touhoulittlemaid.api.*;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.init.InitSounds;
import net.neoforged.bus.api.IEventBus;
import standin.loader.ModLoader;

public final class TouhouLittleMaid {
    public static void init(IEventBus modBus) {
        InitSounds.SOUNDS.register(modBus);
        TaskManager manager = new TaskManager();
        for (String name : ModLoader.annotatedClasses(LittleMaidExtension.class)) {
            try {
                Class<?> type = Class.forName(name, false, TouhouLittleMaid.class.getClassLoader());
                if (ILittleMaid.class.isAssignableFrom(type)) ((ILittleMaid) type.getDeclaredConstructor().newInstance()).addMaidTask(manager);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load maid extension " + name, e);
            }
        }
    }
}
