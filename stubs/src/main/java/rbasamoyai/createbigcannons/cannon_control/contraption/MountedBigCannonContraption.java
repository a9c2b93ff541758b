// Stand-in for Create Big Cannons' MountedBigCannonContraption: its charges cooking off.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import net.minecraft.world.level.Level;

public class MountedBigCannonContraption {
    public void cookOff(net.minecraft.server.level.ServerLevel level, net.minecraft.world.phys.Vec3 at, float power) { level.explode(null, at.x, at.y, at.z, power, Level.ExplosionInteraction.TNT); }
}
