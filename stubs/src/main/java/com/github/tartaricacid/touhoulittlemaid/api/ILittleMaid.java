// Stand-in for Touhou Little Maid's ILittleMaid: an extension's hooks.
package com.github.tartaricacid.touhoulittlemaid.api;

public interface ILittleMaid {
    default void addMaidTask(com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager manager) {}
}
