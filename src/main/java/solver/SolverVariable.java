/*
 * A solver variable holds an index, a value, a 9-level coefficient vector and a list of rows that
 * reference it. Rows register through addRow and leave through removeRow. setValue and updateRows
 * pass a change on to every registered row, then empty the list.
 */
package solver;

import java.util.Arrays;

public class SolverVariable implements Comparable {
    public static int idCounter = 1;
    public float value;
    public int index = -1;
    public int pivotIndex = -1;
    public int unitIndex = 0;// Unit level column of the coefficients
    public boolean isConstant = false;
    public float[] scratch = new float[9];
    public float[] coefficients = new float[9];//coefficients

    // Rows that this referenced in
    public b_2[] rows = new b_2[16];
    public int rowCount = 0;

    public int type;
    public int usageCount = 0;
    public boolean inGoal;

    public SolverVariable(int type) {
        this.type = type;
    }

    /**
     * Orders by index alone.
     */
    @Override
    public int compareTo(Object o) {
        //noinspection UnnecessaryLocalVariable
        int diff = this.index - ((SolverVariable) o).index;
        return diff;
    }

    ///
    /// Add a row to the solver variable
    ///
    public final void addRow(b_2 row) {
        // A row already listed is ignored, so adding one twice is harmless.
        for (int i = 0; i < rowCount; i++) {
            if (rows[i] == row) {
                return;
            }
        }
        if (rowCount >= rows.length) {
            rows = Arrays.copyOf(rows, rows.length * 2);
        }
        rows[rowCount] = row;
        rowCount = rowCount + 1;
    }

    ///
    /// Remove a row from the solver variable.
    ///
    public final void removeRow(b_2 row) {
        // Keeps the order of the remaining rows; does nothing if the row is absent.
        for (int i = 0; i < rowCount; i++) {
            if (rows[i] == row) {
                for (int j = i; j < rowCount - 1; j++) {
                    rows[j] = rows[j + 1];
                }
                rowCount--;
                return;
            }
        }
    }

    /**
     * Returns the variable to a blank state for reuse: type 5, no index, no rows, not in the goal
     * and all coefficients 0.
     */
    public void reset() {
        type = 5;
        unitIndex = 0;
        index = -1;
        pivotIndex = -1;
        value = 0;
        isConstant = false;
        for (int i = 0; i < rowCount; i++) {
            rows[i] = null;
        }
        rowCount = 0;
        usageCount = 0;
        inGoal = false;
        Arrays.fill(coefficients, 0);
    }

    /**
     * Marks the variable constant and calls k on each registered row. The count is read once
     * before the loop, and the list is then emptied.
     */
    public void setValue(d_2 system, float value) {
        this.value = value;
        this.isConstant = true;
        int count = rowCount;
        this.pivotIndex = -1;
        for (int i = 0; i < count; i++) {
            this.rows[i].k(system, this, false);
        }
        this.rowCount = 0;
    }

    /**
     * Each registered row substitutes defRow through its l method (for example PriorityGoalRow.l),
     * after which the list is emptied.
     */
    public final void updateRows(d_2 system, b_2 defRow) {
        int count = rowCount;
        for (int i = 0; i < count; i++) {
            rows[i].l(system, defRow, false);
        }
        this.rowCount = 0;
    }

    @Override
    public String toString() {
        String result = "";
        // Prints only the index.
        return result += index;
    }
}
