package com.ge.med.terra.tap.util.log;

import java.util.Stack;

/**
 * Transaction ids for log messages: newTid pushes a new id on the calling thread's stack and
 * returns it, popTID drops the last one, so nested calls log nested ids.
 */
public class Tid
{
    private static int counter = 0;
    private static ThreadLocal stacks = new ThreadLocal()
    {
        protected Object initialValue() { return new Stack(); }
    };

    private Tid() {}

    public static synchronized String newTid()
    {
        Stack s = (Stack) stacks.get();
        String tid = (s.isEmpty() ? "" : s.peek() + ".") + (++counter);
        s.push(tid);
        return "tid=" + tid;
    }

    /** Popping an empty stack does nothing. */
    public static void popTID()
    {
        Stack s = (Stack) stacks.get();
        if (!s.isEmpty())
            s.pop();
    }
}
