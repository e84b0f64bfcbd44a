package net.fabricmc.loader.api;

// Stand-in for Fabric Loader: only the config directory, which the host sets before loading mods.

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Host.INSTANCE;
    }

    Path getConfigDir();

    // Stand-in only: set by the host before it loads the mods.
    void setConfigDir(Path configDir);

    // Stand-in only: the one loader of this process.
    final class Host implements FabricLoader {
        private static final Host INSTANCE = new Host();
        /**
         * Fabric's default is the config folder of the game directory.
         */
        private Path configDir = Path.of("target", "config");

        private Host() {
        }

        @Override
        public Path getConfigDir() {
            return configDir;
        }

        @Override
        public void setConfigDir(Path configDir) {
            this.configDir = configDir;
        }
    }
}
