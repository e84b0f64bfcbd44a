package net.minecraft;

// Stand-in for Minecraft's SoundCategory (the volume sliders sounds belong to), only the members this mod calls.

public enum class_3419 {
    // MASTER
    field_15250,
    // MUSIC
    field_15253,
    // RECORDS
    field_15247,
    // WEATHER
    field_15252,
    // PLAYERS
    field_15248,
    field_15246
}
