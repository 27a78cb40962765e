/*
 * Base Graphics3D that records the current draw-session primitive and keeps one matrix stack for
 * MODEL_VIEW and one for PROJECTION. Each stack is seeded with an identity, so peekMatrix and
 * multMatrix work before any push. Subclasses read the session type through getDrawSessionType.
 */
package com.ge.med.terra.jami.j3d.cg;

import com.ge.med.jnu.JnMatrix4d;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public abstract class T3DBaseGraphics3D implements Graphics3D
{
    public static final int MODEL_VIEW = 1000, PROJECTION = 1001;

    private Map<Integer, Stack<JnMatrix4d>> tx_stack = new HashMap<Integer, Stack<JnMatrix4d>>();
    private int drawSessionType = -1;

    public T3DBaseGraphics3D()
    {
        tx_stack.put(MODEL_VIEW, new Stack<JnMatrix4d>());
        tx_stack.put(PROJECTION, new Stack<JnMatrix4d>());

        JnMatrix4d id0 = new JnMatrix4d();
        JnMatrix4d id1 = new JnMatrix4d();
        id0.setIdentity();
        id1.setIdentity();

        tx_stack.get(MODEL_VIEW).push(id0);
        tx_stack.get(PROJECTION).push(id1);
    }

    public void beginDrawSession(int cgPrimitiveId)
    {
        drawSessionType = cgPrimitiveId;
    }

    public void endDrawSession()
    {
        drawSessionType = -1;
    }

    protected int getDrawSessionType()
    {
        return drawSessionType;
    }

    public void pushMatrix(int transformStackId)
    {
        // An id other than MODEL_VIEW or PROJECTION finds no stack and throws
        // NullPointerException.
        Stack<JnMatrix4d> stack = tx_stack.get(transformStackId);
        // The top is cloned, so later multMatrix calls change the copy and popMatrix brings back
        // the saved matrix.
        JnMatrix4d mat = (JnMatrix4d) stack.peek().clone();
        stack.push(mat);
    }

    public void multMatrix(int transformStackId, JnMatrix4d mat)
    {
        JnMatrix4d topmat = tx_stack.get(transformStackId).peek();
        // Post-multiplies the top in place, top = top * mat, with no push.
        topmat.mul(topmat, mat);
    }

    public void popMatrix(int transformStackId)
    {
        // Popping the seeded identity empties the stack, and later peeks throw
        // EmptyStackException.
        tx_stack.get(transformStackId).pop();
    }

    public JnMatrix4d peekMatrix(int transformStackId, JnMatrix4d transform)
    {
        if (transform == null)
        {
            transform = new JnMatrix4d();
        }

        JnMatrix4d mat = tx_stack.get(transformStackId).peek();

        transform.set(mat);

        return transform;
    }
}
