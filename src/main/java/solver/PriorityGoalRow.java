/*
 * A goal row for a solver in which each variable carries 9 coefficient levels. They are compared
 * from level 8 down, so a higher level outranks every lower one. Variables in the goal are kept
 * sorted by index in variables[0..size). a picks a pivot, l substitutes a defining row into the
 * goal, and b adds a variable with a unit coefficient. The single cursor field is reused as
 * scratch by a, b, l and toString.
 */
package solver;

import java.util.Arrays;
import java.util.Comparator;

public class PriorityGoalRow extends b_2 {
    /**
     * Kept sorted ascending by index; sortBuffer is scratch for re-sorting. Both start at 128 and
     * grow by doubling.
     */
    public SolverVariable[] variables = new SolverVariable[128];
    public SolverVariable[] sortBuffer = new SolverVariable[128];
    public int size = 0;

    /**
     * Points at one variable so it can be printed; toString lists its 9 coefficients, or "[ ]
     * null" when unset.
     */
    public class RowCursor {
        public SolverVariable variable;

        @Override
        public String toString() {
            String result = "[ ";
            if (variable != null) {
                for (int i = 0; i < 9; i++) {
                    result += variable.coefficients[i] + " ";
                }
            }
            result += "] " + variable;
            return result;
        }
    }

    public RowCursor cursor;

    public PriorityGoalRow(final c_2 planner) {
        super(planner);
        cursor = new RowCursor();
    }

    @Override
    public SolverVariable a(d_2 tableau, boolean[] avoid) {
        int pivotCandidate = -1;
        for (int i = 0; i < size; i++) {
            SolverVariable current = variables[i];
            if (avoid[current.index]) {
                continue;
            }
            cursor.variable = current;
            if (pivotCandidate == -1) {
                // The first nonzero coefficient, from the highest one down, has to be negative.
                boolean candidate = false;
                for (int j = 8; j >= 0; j--) {
                    float value = cursor.variable.coefficients[j];
                    if (value > 0) {
                        candidate = false;
                        break;
                    } else if (value < 0) {
                        candidate = true;
                        break;
                    }
                }
                if (candidate) {
                    pivotCandidate = i;
                }
            } else {
                // Taken only if smaller than the current candidate at the first differing coefficient.
                boolean candidate = false;
                SolverVariable restrictedVariable = variables[pivotCandidate];
                for (int j = 8; j >= 0; j--) {
                    float restrictedCand = restrictedVariable.coefficients[j];
                    float cursorCand = cursor.variable.coefficients[j];
                    if (cursorCand == restrictedCand) {
                        continue;
                    }
                    if (cursorCand < restrictedCand) {
                        candidate = true;
                    }
                    break;
                }
                if (candidate) {
                    pivotCandidate = i;
                }
            }

        }
        if (pivotCandidate == -1) {
            return null;
        }
        return variables[pivotCandidate];
    }

    @Override
    public void b(SolverVariable variable) {
        // Resets the variable to a single 1 at its unit level; with unitIndex 2 that gives
        // [0,0,1,0,0,0,0,0,0].
        cursor.variable = variable;
        Arrays.fill(cursor.variable.coefficients, 0);
        cursor.variable.coefficients[
                variable.unitIndex
                ] = 1;
        addVariable(variable);
    }

    @Override
    public void clear() {
        size = 0;
        b = 0;
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void l(d_2 system, b_2 row, boolean removeFromGoal) {
        SolverVariable pivot = row.a;
        if (pivot == null) {
            return;
        }
        b_2.a_2 definition = row.d;
        int variablesInRow = definition.c();
        for (int i = 0; i < variablesInRow; i++) {
            SolverVariable variable = definition.f(i);
            float value = definition.a(i);
            cursor.variable = variable;
            boolean addToGoal = true;
            if (cursor.variable.inGoal) {
                for (int j = 0; j < 9; j++) {
                    cursor.variable.coefficients[j] += value * pivot.coefficients[j];
                    if (Math.abs(cursor.variable.coefficients[j]) < 0.0001f) {
                        cursor.variable.coefficients[j] = 0;
                    } else {
                        addToGoal = false;
                    }
                }
                if (addToGoal) {
                    removeVariable(cursor.variable);
                }
                addToGoal = false;
            } else {
                for (int j = 0; j < 9; j++) {
                    if (pivot.coefficients[j] != 0) {
                        cursor.variable.coefficients[j] = value * pivot.coefficients[j];
                        if (Math.abs(cursor.variable.coefficients[j]) < 0.0001f) {
                            cursor.variable.coefficients[j] = 0;
                        }
                    } else {
                        cursor.variable.coefficients[j] = 0;
                    }
                }
            }
            if (addToGoal) {
                addVariable(variable);
            }
            b += row.b * value;
        }
        removeVariable(pivot);
    }

    /**
     * Appends the variable, then re-sorts only when its index is smaller than the previous last
     * one, which keeps variables ordered by index. It then marks the variable as in the goal and
     * registers this row with it.
     */
    public final void addVariable(SolverVariable variable) {
        if (size + 1 > variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            sortBuffer = Arrays.copyOf(variables, variables.length * 2);
        }
        variables[size] = variable;
        size = size + 1;
        if (size > 1 && variables[size - 2].index > variable.index) {
            for (int i = 0; i < size; i++) {
                sortBuffer[i] = variables[i];
            }
            Arrays.sort(sortBuffer, 0, size, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return ((SolverVariable) o1).index - ((SolverVariable) o2).index;
                }

            });
            for (int i = 0; i < size; i++) {
                variables[i] = sortBuffer[i];
            }
        }
        variable.inGoal = true;
        variable.addRow(this);
    }

    /**
     * Finds the variable by identity and shifts later entries down to keep the order; if it is
     * absent, nothing happens. The variable's own row list is not changed.
     */
    public final void removeVariable(SolverVariable v) {
        for (int i = 0; i < size; i++) {
            if (variables[i] == v) {
                for (int j = i; j < size - 1; j++) {
                    variables[j] = variables[j + 1];
                }
                size--;
                v.inGoal = false;
                return;
            }
        }
    }

    @Override
    public String toString() {
        String result = "";
        // Prints the constant, then each variable through the cursor.
        result += " goal -> (" + b + ") : ";
        for (int i = 0; i < size; i++) {
            //noinspection UnnecessaryLocalVariable
            SolverVariable v = variables[i];
            cursor.variable = v;
            result += cursor + " ";
        }
        return result;
    }
}
