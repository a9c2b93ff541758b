// Stand-in for Minecraft 1.21.1's CriterionTrigger: an advancement trigger type (registry element only).
package net.minecraft.advancements;

public interface CriterionTrigger<T> {
}
