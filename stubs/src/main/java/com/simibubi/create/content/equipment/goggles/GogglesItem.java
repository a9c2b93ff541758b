// Stand-in for Create's GogglesItem: the goggles and the "is wearing goggles" predicates.
package com.simibubi.create.content.equipment.goggles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public class GogglesItem extends net.minecraft.world.item.Item {
    private static final List<Predicate<Player>> PREDICATES = new CopyOnWriteArrayList<>(
            List.of(player -> player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof GogglesItem));

    public GogglesItem(Properties properties) { super(properties); }

    public static boolean isWearingGoggles(Player player) {
        return PREDICATES.stream().anyMatch(p -> p.test(player));
    }

    public static void addIsWearingPredicate(Predicate<Player> predicate) { PREDICATES.add(predicate); }
}
