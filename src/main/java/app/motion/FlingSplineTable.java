/*
 * Precomputes a 101-entry position table at class load and reads it by linear interpolation. For
 * each step i, bisection finds where a cubic curve with coefficients 0.175 and 0.35 reaches i /
 * 100. The table then stores a second cubic, with coefficients 0.5 and 1, at that same point.
 * interpolate picks the segment for its input and returns that segment's slope and the
 * interpolated value.
 */
package app.motion;

// 스플라인 보간 조회 테이블
public abstract class FlingSplineTable {
    public static final float[] positionTable = new float[101];

    static {
        float[] timeTable = new float[101];
        // search bounds carry over from one step to the next
        float xMin = 0.0f;
        float yMin = 0.0f;
        // Both curves rise steadily from 0 to 1, so a larger alpha always has its root above the
        // previous one, and raising only the lower bound is enough. Alpha 0 converges near x = 0,
        // which gives a position near 0.
        for (int i = 0; i < 100; i++) {
            float alpha = (float) i / 100;
            float xMax = 1.0f;
            float x;
            float inverseX;
            float tangentX;
            float cubeX;
            while (true) {
                x = (xMax - xMin) / 2.0f + xMin;
                inverseX = 1.0f - x;
                tangentX = x * 3.0f * inverseX;
                cubeX = x * x * x;
                float estimate = (x * 0.35000002f + inverseX * 0.175f) * tangentX + cubeX;
                // The loop exits only when the estimate is within 1e-05 of alpha. Each step halves
                // the interval.
                if (Math.abs(estimate - alpha) < 1e-05) {
                    break;
                }
                if (estimate > alpha) {
                    xMax = x;
                    continue;
                }
                xMin = x;
            }
            positionTable[i] = (inverseX * 0.5f + x) * tangentX + cubeX;
            float yMax = 1.0f;
            float y;
            float inverseY;
            float tangentY;
            float cubeY;
            while (true) {
                y = (yMax - yMin) / 2.0f + yMin;
                inverseY = 1.0f - y;
                tangentY = y * 3.0f * inverseY;
                cubeY = y * y * y;
                float estimate = (inverseY * 0.5f + y) * tangentY + cubeY;
                if (Math.abs(estimate - alpha) < 1e-05) {
                    break;
                }
                if (estimate > alpha) {
                    yMax = y;
                    continue;
                }
                yMin = y;
            }
            timeTable[i] = (y * 0.35000002f + inverseY * 0.175f) * tangentY + cubeY;
        }
        timeTable[100] = 1.0f;
        // Index 100 is set exactly rather than solved, so the table ends at 1.0 and interpolate's
        // last segment ends at 1.
        positionTable[100] = 1.0f;
    }

    public static FlingResult interpolate(float f) {
        float velocityCoefficient = 0.0f;
        float distanceCoefficient = 1.0f;
        float clamped = H.p_2.i(f, 0.0f, 1.0f);
        float steps = 100;
        // Input 0.255 gives index 25, a segment start of 0.25, and a slope of (table[26] -
        // table[25]) / 0.01.
        int index = (int) (steps * clamped);
        // Index 100, as from an input of 1.0, skips the lookup and returns distance 1 with
        // velocity 0.
        if (index < 100) {
            float start = index / steps;
            int next = index + 1;
            float[] table = positionTable;
            float startValue = table[index];
            velocityCoefficient = (table[next] - startValue) / (next / steps - start);
            distanceCoefficient = com.mbridge.msdk.activity.a_2.c(clamped, start, velocityCoefficient, startValue);
        }
        return new FlingResult(distanceCoefficient, velocityCoefficient);
    }
}
