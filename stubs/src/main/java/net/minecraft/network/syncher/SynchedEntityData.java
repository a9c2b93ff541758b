// Stand-in for Minecraft 1.21.1's SynchedEntityData: an entity's tracked values (none here: client and server share entity objects).
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
        public Builder(Object entity) {}

        public SynchedEntityData build() { return new SynchedEntityData(); }
    }
}
