package com.ge.med.jnu;

import java.io.Serializable;

/**
 * A rows x cols matrix of doubles, stored row by row.
 */
public class JnMatrix implements Serializable
{
    private int rows;
    private int cols;
    private double[] m;

    public JnMatrix(int rows, int cols)
    {
        this.rows = rows;
        this.cols = cols;
        m = new double[rows * cols];
    }

    /**
     * Sets the elements row by row: v[r*cols + c] is row r, column c.
     */
    public final void set(double[] v)
    {
        System.arraycopy(v, 0, m, 0, m.length);
    }

    /**
     * Solves this * x = b by LU decomposition with partial pivoting; this matrix is left as it was.
     *
     * @throws ArithmeticException when the matrix is not square or is singular.
     */
    public final void LUDSolve(JnVector b, JnVector x)
    {
        if (rows != cols) {
            throw new ArithmeticException("LUDSolve: matrix is " + rows + "x" + cols);
        }
        int n = rows;
        double[] lu = m.clone();
        int[] piv = new int[n];
        for (int i = 0; i < n; i++) {
            piv[i] = i;
        }
        for (int k = 0; k < n; k++) {
            int p = k;
            double max = Math.abs(lu[k * n + k]);
            for (int i = k + 1; i < n; i++) {
                double v = Math.abs(lu[i * n + k]);
                if (v > max) {
                    max = v;
                    p = i;
                }
            }
            if (max < 1.0e-12) {
                throw new ArithmeticException("LUDSolve: singular matrix");
            }
            if (p != k) {
                for (int j = 0; j < n; j++) {
                    double t = lu[p * n + j];
                    lu[p * n + j] = lu[k * n + j];
                    lu[k * n + j] = t;
                }
                int t = piv[p];
                piv[p] = piv[k];
                piv[k] = t;
            }
            for (int i = k + 1; i < n; i++) {
                double f = lu[i * n + k] / lu[k * n + k];
                lu[i * n + k] = f;
                for (int j = k + 1; j < n; j++) {
                    lu[i * n + j] -= f * lu[k * n + j];
                }
            }
        }
        // forward substitution with the permuted right-hand side, then back substitution
        double[] y = new double[n];
        for (int i = 0; i < n; i++) {
            double s = b.data[piv[i]];
            for (int j = 0; j < i; j++) {
                s -= lu[i * n + j] * y[j];
            }
            y[i] = s;
        }
        for (int i = n - 1; i >= 0; i--) {
            double s = y[i];
            for (int j = i + 1; j < n; j++) {
                s -= lu[i * n + j] * x.data[j];
            }
            x.data[i] = s / lu[i * n + i];
        }
    }
}
