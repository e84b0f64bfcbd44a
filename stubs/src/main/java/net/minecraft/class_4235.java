package net.minecraft;

// Stand-in for Minecraft's Channel (the pool of audio sources), only the members this mod calls.

import java.util.function.Consumer;

public class class_4235 {
    // Stand-in for Channel.SourceManager: hands its source to a callback.
    public static class class_4236 {
        private final class_4224 source = new class_4224();

        // run
        public void method_19735(Consumer<class_4224> action) {
            action.accept(source);
        }
    }
}
