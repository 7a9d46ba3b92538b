// Stand-in of Minecraft's Formatting (class_124): GRAY, AQUA, GREEN, WHITE.
package net.minecraft;

public enum class_124 { field_1080, field_1075, field_1060, field_1068 }
