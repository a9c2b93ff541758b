/*
 * Keeps a list of bound observation devices (cameras and cannon sights) inside the custom data of
 * the worn goggles, together with a selected index, and runs server-side selection, removal and
 * opening on it. Most public player actions fetch the worn helmet, import a cannon sight stored in
 * the older single-reference form, refresh each device's online flag, write back and then push the
 * whole state to the client through sync. Device lists are read through devices, which drops
 * duplicates and caps at 64, and list writes go through write, which clamps the selection.
 * Destroyed cameras sit in a static in-memory set shared by all players.
 */
package com.example.blankmod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;

public final class StahlhelmDeviceManager {
    private static final String DEVICES_TAG = "BlankModObservationDevices";
    private static final String SELECTED_TAG = "BlankModSelectedObservationDevice";
    private static final int MAX_DEVICES = 64;
    /**
     * Module ids of cameras reported destroyed; the shown code only adds to it, so a camera stays
     * marked until the server restarts.
     */
    private static final Set<UUID> DESTROYED_CAMERAS = new HashSet<>();

    private StahlhelmDeviceManager() {
    }

    /**
     * Callers test the result with isEmpty() to bail out when the head slot holds anything other
     * than the goggles.
     */
    public static ItemStack wornHelmet(Player player) {
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        return helmet.is(ModItems.ARTILLERY_EXPERT_GOGGLES.get()) ? helmet : ItemStack.EMPTY;
    }

    /**
     * Reads from a copy of the custom data, so the helmet is not changed here. Entries that fail
     * to load, or match an earlier entry via sameDevice, are dropped, so the first copy wins; the
     * returned list is immutable.
     */
    public static List<ObservationDeviceReference> devices(ItemStack helmet) {
        if (!helmet.is(ModItems.ARTILLERY_EXPERT_GOGGLES.get())) return List.of();
        ListTag stored = helmet.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getList(DEVICES_TAG, CompoundTag.TAG_COMPOUND);
        List<ObservationDeviceReference> result = new ArrayList<>(stored.size());
        for (Tag tag : stored) {
            if (!(tag instanceof CompoundTag compound)) continue;
            ObservationDeviceReference reference = ObservationDeviceReference.load(compound);
            if (reference != null && result.stream().noneMatch(reference::sameDevice)) {
                result.add(reference);
            }
            // Checked after adding, so reading stops as soon as 64 entries have been kept, even if
            // more are stored.
            if (result.size() >= MAX_DEVICES) break;
        }
        return List.copyOf(result);
    }

    /**
     * A missing tag reads as 0 through getInt. A stored value out of range is clamped: stored 5
     * with 3 devices gives 2, stored -1 gives 0.
     */
    public static int selectedIndex(ItemStack helmet) {
        List<ObservationDeviceReference> devices = devices(helmet);
        if (devices.isEmpty()) return 0;
        int stored = helmet.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getInt(SELECTED_TAG);
        return Math.clamp(stored, 0, devices.size() - 1);
    }

    public static boolean contains(ItemStack helmet, ObservationDeviceReference.DeviceType type, UUID id) {
        return devices(helmet).stream().anyMatch(reference -> reference.type() == type && reference.deviceId().equals(id));
    }

    /**
     * The parent level's dimension id is kept as a string so the camera can be found again later
     * through level(). Returns false when the camera is already bound or the list is full.
     */
    public static boolean bindCamera(ItemStack helmet, ObservationCameraBlockEntity camera, ServerLevel parentLevel) {
        return add(helmet, ObservationDeviceReference.camera(camera, parentLevel.dimension().location().toString()));
    }

    public static boolean unbindCamera(ItemStack helmet, UUID moduleId) {
        return remove(helmet, ObservationDeviceReference.DeviceType.CAMERA, moduleId);
    }

    /**
     * A null id is ignored; a non-null id makes isDestroyed report that camera as offline from now
     * on.
     */
    public static void markCameraDestroyed(UUID moduleId) {
        if (moduleId != null) DESTROYED_CAMERAS.add(moduleId);
    }

    /**
     * Counts only camera entries in list order, which is the same numbering sync sends as the
     * camera ordinal. Returns that 1-based position, or 1 when the camera is not bound on the worn
     * helmet.
     */
    public static int cameraOrdinal(ServerPlayer player, UUID moduleId) {
        int ordinal = 0;
        for (ObservationDeviceReference reference : devices(wornHelmet(player))) {
            if (reference.type() != ObservationDeviceReference.DeviceType.CAMERA) continue;
            ordinal++;
            if (reference.deviceId().equals(moduleId)) return ordinal;
        }
        return 1;
    }

    /**
     * Returns null when the id is not bound on the worn helmet or the camera cannot be found at
     * its stored place.
     */
    public static ObservationCameraBlockEntity resolveBoundCamera(ServerPlayer player, UUID moduleId) {
        for (ObservationDeviceReference reference : devices(wornHelmet(player))) {
            if (reference.type() == ObservationDeviceReference.DeviceType.CAMERA
                    && reference.deviceId().equals(moduleId)) {
                return resolveCamera(player.getServer(), reference);
            }
        }
        return null;
    }

    public static boolean bindCannonSight(ItemStack helmet, ArtilleryExpertGogglesItem.CannonReference cannon) {
        return add(helmet, ObservationDeviceReference.cannonSight(cannon));
    }

    /**
     * Re-running this is harmless while sameDevice matches the existing entry, because add then
     * refuses the copy.
     */
    public static void importLegacyCannonSight(ItemStack helmet) {
        ArtilleryExpertGogglesItem.CannonReference legacy =
                ArtilleryExpertGogglesItem.cannonSightReference(helmet);
        if (legacy != null) bindCannonSight(helmet, legacy);
    }

    public static void selectRelative(ServerPlayer player, int delta) {
        ItemStack helmet = wornHelmet(player);
        if (helmet.isEmpty()) {
            return;
        }
        importLegacyCannonSight(helmet);
        List<ObservationDeviceReference> devices = refreshStatuses(player, helmet);
        if (devices.isEmpty()) {
            player.displayClientMessage(Component.translatable("message.blankmod.device.none"), true);
            // Still syncs with an empty list so the client's view clears instead of showing stale
            // devices.
            sync(player, helmet, false, true);
            return;
        }
        // floorMod wraps in both directions: with 3 devices and selection 0, a delta of -1 gives
        // floorMod(-1, 3) = 2.
        int selected = Math.floorMod(selectedIndex(helmet) + delta, devices.size());
        setSelectedIndex(helmet, selected);
        sync(player, helmet, false, true);
    }

    /**
     * keepManagerOpen chooses between re-sending the manager screen and showing the short
     * selection popup; exactly one of the two flags is set.
     */
    public static void select(ServerPlayer player, int index, boolean keepManagerOpen) {
        ItemStack helmet = wornHelmet(player);
        if (helmet.isEmpty()) {
            return;
        }
        importLegacyCannonSight(helmet);
        List<ObservationDeviceReference> devices = refreshStatuses(player, helmet);
        if (!devices.isEmpty()) setSelectedIndex(helmet, Math.clamp(index, 0, devices.size() - 1));
        sync(player, helmet, keepManagerOpen, !keepManagerOpen);
    }

    /**
     * The index is a position in the list as devices returns it, which is the same index sync puts
     * into each DeviceView. Out-of-range indexes do nothing.
     */
    public static void remove(ServerPlayer player, int index) {
        ItemStack helmet = wornHelmet(player);
        if (helmet.isEmpty()) {
            return;
        }
        List<ObservationDeviceReference> devices = new ArrayList<>(devices(helmet));
        if (index < 0 || index >= devices.size()) return;
        ObservationDeviceReference removed = devices.remove(index);
        // Cannon sights are also dropped from the older single-reference store, otherwise the next
        // importLegacyCannonSight would bind them again.
        if (removed.type() == ObservationDeviceReference.DeviceType.CANNON_SIGHT) {
            ArtilleryExpertGogglesItem.removeCannonSightReference(helmet, removed.deviceId());
        }
        // selectedIndex still sees the old list here because write has not run yet. Example:
        // selection 4 of 5 devices, one removed, gives min(4, 3) = 3.
        int selected = devices.isEmpty() ? 0 : Math.min(selectedIndex(helmet), devices.size() - 1);
        write(helmet, devices, selected);
        sync(player, helmet, true, false);
    }

    public static void openManager(ServerPlayer player) {
        ItemStack helmet = wornHelmet(player);
        if (helmet.isEmpty()) {
            return;
        }
        importLegacyCannonSight(helmet);
        refreshStatuses(player, helmet);
        sync(player, helmet, true, false);
    }

    /**
     * A null explicitIndex opens the stored selection; either way the choice is saved before the
     * online check, so a failed open still moves the selection.
     */
    public static void openSelected(ServerPlayer player, Integer explicitIndex) {
        ItemStack helmet = wornHelmet(player);
        if (helmet.isEmpty()) {
            return;
        }
        importLegacyCannonSight(helmet);
        List<ObservationDeviceReference> devices = refreshStatuses(player, helmet);
        if (devices.isEmpty()) {
            player.displayClientMessage(Component.translatable("message.blankmod.device.none"), true);
            return;
        }
        int selected = explicitIndex == null ? selectedIndex(helmet)
                : Math.clamp(explicitIndex, 0, devices.size() - 1);
        setSelectedIndex(helmet, selected);
        ObservationDeviceReference reference = devices.get(selected);
        // This flag was just set by refreshStatuses above, so it reflects the current server
        // state.
        if (!reference.lastKnownOnline()) {
            player.displayClientMessage(Component.translatable("message.blankmod.device.signal_lost"), true);
            sync(player, helmet, false, true);
            return;
        }
        if (reference.type() == ObservationDeviceReference.DeviceType.CAMERA) {
            // Resolved again to get the block entity itself; if it vanished since the refresh, the
            // entry is flagged offline on the helmet.
            ObservationCameraBlockEntity camera = resolveCamera(player.getServer(), reference);
            if (camera == null) {
                markOffline(helmet, selected);
                player.displayClientMessage(Component.translatable("message.blankmod.device.signal_lost"), true);
                sync(player, helmet, false, true);
                return;
            }
            ObservationCameraManager.start(player, camera);
        } else {
            // Any running camera view is ended before the cannon sight screen is opened on the
            // client.
            ObservationCameraManager.stop(player);
            PacketDistributor.sendToPlayer(player,
                    StahlhelmDeviceNetworking.OpenCannonSightPayload.from(reference.cannonReference()));
        }
    }

    /**
     * A device counts as online when it is not in the destroyed set and can be found right now.
     * The helmet is written only when some flag changed, keeping the stored selection, and the
     * returned list matches what is stored.
     */
    public static List<ObservationDeviceReference> refreshStatuses(ServerPlayer player, ItemStack helmet) {
        List<ObservationDeviceReference> current = devices(helmet);
        List<ObservationDeviceReference> refreshed = current.stream()
                .map(reference -> reference.withOnline(!isDestroyed(reference) && isOnline(player.getServer(), reference)))
                .toList();
        if (!refreshed.equals(current)) write(helmet, refreshed, selectedIndex(helmet));
        return refreshed;
    }

    private static boolean isOnline(MinecraftServer server, ObservationDeviceReference reference) {
        if (reference.type() == ObservationDeviceReference.DeviceType.CAMERA) {
            return resolveCamera(server, reference) != null;
        }
        // Cannon sights need their stored dimension to be loaded; an unknown dimension counts as
        // offline.
        ServerLevel parent = level(server, reference.dimension());
        if (parent == null) return false;
        // An empty structure id means the cannon sits directly in the parent level, and it counts
        // only while its chunk is loaded.
        if (reference.structureId().isEmpty()) {
            BlockPos pos = BlockPos.of(reference.position());
            return parent.hasChunkAt(pos)
                    && ArtilleryExpertGogglesItem.cannonReference(parent, pos) != null;
        }
        // UUID.fromString throws IllegalArgumentException for a malformed structure id, which is
        // treated as offline.
        try {
            CannonProjectileVelocityCompat.SableSpace space = CannonProjectileVelocityCompat
                    .sableSpaceById(parent, UUID.fromString(reference.structureId()));
            Level localLevel = space == null ? null : space.localLevel();
            return localLevel != null && ArtilleryExpertGogglesItem.cannonReference(localLevel, BlockPos.of(reference.position())) != null;
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    private static boolean isDestroyed(ObservationDeviceReference reference) {
        return reference.type() == ObservationDeviceReference.DeviceType.CAMERA
                && DESTROYED_CAMERAS.contains(reference.deviceId());
    }

    /**
     * Looks in the parent level or inside the structure space named by structureId. The module id
     * must match, so a different camera later placed at the same position is not taken as the
     * bound one.
     */
    private static ObservationCameraBlockEntity resolveCamera(MinecraftServer server,
            ObservationDeviceReference reference) {
        ServerLevel parent = level(server, reference.dimension());
        if (parent == null) return null;
        BlockPos localPos = BlockPos.of(reference.position());
        BlockEntity blockEntity;
        if (reference.structureId().isEmpty()) {
            if (!parent.hasChunkAt(localPos)) return null;
            blockEntity = parent.getBlockEntity(localPos);
        } else {
            try {
                CannonProjectileVelocityCompat.SableSpace space = CannonProjectileVelocityCompat
                        .sableSpaceById(parent, UUID.fromString(reference.structureId()));
                blockEntity = space == null ? null : space.blockEntityAtLocal(localPos);
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
        return blockEntity instanceof ObservationCameraBlockEntity camera
                && camera.moduleId().equals(reference.deviceId()) ? camera : null;
    }

    /**
     * tryParse gives null for a malformed id, and getLevel gives null for a dimension the server
     * does not have; both reach callers as null.
     */
    private static ServerLevel level(MinecraftServer server, String dimension) {
        ResourceLocation id = ResourceLocation.tryParse(dimension);
        return id == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, id));
    }

    /**
     * New devices go to the end. The first device added becomes selected; otherwise the existing
     * selection is kept.
     */
    private static boolean add(ItemStack helmet, ObservationDeviceReference reference) {
        List<ObservationDeviceReference> devices = new ArrayList<>(devices(helmet));
        if (devices.stream().anyMatch(reference::sameDevice) || devices.size() >= MAX_DEVICES) return false;
        devices.add(reference);
        write(helmet, devices, devices.size() == 1 ? 0 : selectedIndex(helmet));
        return true;
    }

    /**
     * Removes every entry with this type and id, and returns false when nothing matched so callers
     * can tell that nothing was bound.
     */
    private static boolean remove(ItemStack helmet, ObservationDeviceReference.DeviceType type, UUID id) {
        List<ObservationDeviceReference> devices = new ArrayList<>(devices(helmet));
        int oldSize = devices.size();
        devices.removeIf(reference -> reference.type() == type && reference.deviceId().equals(id));
        if (devices.size() == oldSize) return false;
        int selected = devices.isEmpty() ? 0 : Math.min(selectedIndex(helmet), devices.size() - 1);
        write(helmet, devices, selected);
        return true;
    }

    /**
     * Stores the index as given with no clamping; callers pass an index already inside the list's
     * range.
     */
    private static void setSelectedIndex(ItemStack helmet, int selected) {
        CustomData.update(DataComponents.CUSTOM_DATA, helmet,
                tag -> tag.putInt(SELECTED_TAG, selected));
    }

    /**
     * Also makes the offline entry the selected one, which matches the caller that has just
     * selected it.
     */
    private static void markOffline(ItemStack helmet, int index) {
        List<ObservationDeviceReference> devices = new ArrayList<>(devices(helmet));
        if (index < 0 || index >= devices.size()) return;
        devices.set(index, devices.get(index).withOnline(false));
        write(helmet, devices, index);
    }

    /**
     * Replaces the whole device list and selection while leaving other custom data keys untouched.
     * An empty list stores selection 0.
     */
    private static void write(ItemStack helmet, List<ObservationDeviceReference> devices, int selected) {
        CustomData.update(DataComponents.CUSTOM_DATA, helmet, tag -> {
            ListTag list = new ListTag();
            devices.stream().limit(MAX_DEVICES).map(ObservationDeviceReference::save).forEach(list::add);
            tag.put(DEVICES_TAG, list);
            tag.putInt(SELECTED_TAG, devices.isEmpty() ? 0 : Math.clamp(selected, 0, devices.size() - 1));
        });
    }

    /**
     * Sends the full list rather than changes, so the client can rebuild its state from each
     * packet. The selected index is read after any write above, so it matches the list being sent.
     */
    private static void sync(ServerPlayer player, ItemStack helmet, boolean openManager, boolean selectionPopup) {
        List<ObservationDeviceReference> devices = devices(helmet);
        int cameraNumber = 0;
        int sightNumber = 0;
        List<StahlhelmDeviceNetworking.DeviceView> views = new ArrayList<>(devices.size());
        for (int index = 0; index < devices.size(); index++) {
            ObservationDeviceReference reference = devices.get(index);
            // Cameras and cannon sights are numbered separately
            int ordinal = reference.type() == ObservationDeviceReference.DeviceType.CAMERA
                    ? ++cameraNumber : ++sightNumber;
            views.add(new StahlhelmDeviceNetworking.DeviceView(
                    index, reference.type().ordinal(), ordinal, reference.displayName(),
                    reference.lastKnownOnline(), isDestroyed(reference), reference.dimension(),
                    reference.position(), reference.structureId()));
        }
        PacketDistributor.sendToPlayer(player, new StahlhelmDeviceNetworking.StatePayload(
                openManager, selectionPopup, selectedIndex(helmet), views));
    }
}
