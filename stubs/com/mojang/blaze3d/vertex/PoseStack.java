// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (translation and scale only; no matrices, no rendering).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(0f, 0f, 1f, 1f));
    }

    public void translate(float x, float y, float z) {
        Pose p = last();
        p.tx += p.sx * x;
        p.ty += p.sy * y;
    }

    public void scale(float x, float y, float z) {
        Pose p = last();
        p.sx *= x;
        p.sy *= y;
    }

    public void pushPose() {
        Pose p = last();
        poses.addLast(new Pose(p.tx, p.ty, p.sx, p.sy));
    }

    public void popPose() {
        poses.removeLast();
    }

    public Pose last() {
        return poses.getLast();
    }

    /** The game's Pose holds JOML matrices; this stand-in keeps the 2D translation and scale the GUI uses. */
    public static final class Pose {
        private float tx, ty, sx, sy;

        Pose(float tx, float ty, float sx, float sy) {
            this.tx = tx;
            this.ty = ty;
            this.sx = sx;
            this.sy = sy;
        }

        /** Stand-in only: maps a local x to screen x. */
        public float transformX(float x) {
            return tx + sx * x;
        }

        /** Stand-in only: maps a local y to screen y. */
        public float transformY(float y) {
            return ty + sy * y;
        }

        /** Stand-in only: the horizontal scale. */
        public float scaleX() {
            return sx;
        }

        /** Stand-in only: the vertical scale. */
        public float scaleY() {
            return sy;
        }
    }
}
