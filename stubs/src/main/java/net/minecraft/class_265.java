package net.minecraft;

// Stand-in for Minecraft's VoxelShape, as a list of boxes.

import java.util.List;

public record class_265(List<class_238> boxes) {
}
