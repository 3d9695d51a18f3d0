/*
 * Records which cells of a fixed 16 by 16 grid a program has set, as a flat boolean array in
 * row-major order. Interpreter draws into one surface per run, and fromDrawingAt builds a surface
 * with a single pixel set. equals and hashCode compare whole pixel arrays, so two surfaces match
 * exactly when the same pixels are set. Pixels are only ever set, never cleared.
 */
package com.daltavik.interpreter.graphics;

import com.daltavik.interpreter.InterpreterException;

import java.util.Arrays;

/**
 * The pixels a run draws with draw ( x , y ). Surfaces are equal when the same pixels are set.
 */
public class ProblemOutputDrawingSurface {

    public static final int WIDTH = 16;
    public static final int HEIGHT = 16;

    private final boolean[] pixels = new boolean[WIDTH * HEIGHT];

    public static ProblemOutputDrawingSurface fromDrawingAt(int x, int y) {
        ProblemOutputDrawingSurface surface = new ProblemOutputDrawingSurface();
        surface.draw(x, y);
        return surface;
    }

    public void draw(int x, int y) {
        if (x < 0 || y < 0 || x >= WIDTH || y >= HEIGHT) {
            throw new InterpreterException("Pixel (" + x + ", " + y + ") is outside the screen");
        }
        // Row-major: (3, 2) lands at 2 * 16 + 3 = 35.
        pixels[y * WIDTH + x] = true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProblemOutputDrawingSurface
                && Arrays.equals(pixels, ((ProblemOutputDrawingSurface) o).pixels);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(pixels);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("drawn:");
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i]) {
                // Reverses that mapping: index 35 gives (35 % 16, 35 / 16) = (3, 2).
                text.append(" (").append(i % WIDTH).append(", ").append(i / WIDTH).append(")");
            }
        }
        return text.toString();
    }
}
