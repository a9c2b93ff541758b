// Stand-in for NeoForge 21.1's launcher: loads the mods, prints what they registered, runs the game a while.
package standin.loader;

public final class Main {
    public static void main(String[] args) {
        System.out.println(MixinAgent.isActive() ? "Mixin configs: " + MixinAgent.configs() : "WARNING: no -javaagent, mixins not applied");
        System.out.println("Loaded mods: " + ModLoader.load().keySet());
        ModLoader.printRegistered(System.out);
        StandInGame.tick(args.length > 0 ? Integer.parseInt(args[0]) : 300);
        StandInGame.stop();
        System.out.println("Ran " + StandInGame.ticks() + " game ticks and frames.");
        System.exit(0);
    }
}
