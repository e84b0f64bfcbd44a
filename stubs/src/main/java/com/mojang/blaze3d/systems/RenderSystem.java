/*
 * Keeps the projection, model-view stack, sorting, shader and texture slots as plain static
 * fields; the methods with empty bodies change nothing here, whereas Minecraft's RenderSystem sets
 * GL state through them.
 */
package com.mojang.blaze3d.systems;

// Stand-in for Minecraft's RenderSystem (tracked GL state), only the members this mod calls; nothing here calls GL.

import java.util.function.Supplier;

import net.minecraft.class_5944;
import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

public final class RenderSystem {
    private static final Matrix4fStack modelViewStack = new Matrix4fStack(16);
    private static final int[] shaderTextures = new int[12];
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static class_8251 vertexSorting = class_8251.field_43361;
    private static Supplier<class_5944> shader = () -> null;

    private RenderSystem() {
    }

    public static Matrix4fStack getModelViewStack() {
        return modelViewStack;
    }

    public static void applyModelViewMatrix() {
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    public static class_8251 getVertexSorting() {
        return vertexSorting;
    }

    public static void setProjectionMatrix(Matrix4f matrix, class_8251 sorting) {
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    public static class_5944 getShader() {
        return shader.get();
    }

    public static void setShader(Supplier<class_5944> program) {
        class_5944 current = program.get();
        shader = () -> current;
    }

    public static int getShaderTexture(int slot) {
        return shaderTextures[slot];
    }

    public static void setShaderTexture(int slot, int texture) {
        shaderTextures[slot] = texture;
    }

    public static void activeTexture(int texture) {
    }

    public static void bindTexture(int texture) {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }
}
