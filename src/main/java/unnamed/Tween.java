/*
 * Computes an integer that moves from one value to another over time, for animation. The factories
 * pick one of three curves: linear, eased (speeding up over the first half and slowing over the
 * second), or a motion that starts at a given speed and slows at a constant rate. A caller stamps
 * the start with start or setStartTime, then polls getValue, which also stores its result in
 * current. isFinished compares that stored value with to, so it relies on getValue having run.
 * pause fixes the elapsed time at a given value instead of reading the clock.
 */
package unnamed;

public final class Tween {
    /**
     * 0 linear, 1 eased, 2 decelerating; set only by the factories.
     */
    private int mode;
    private int from;
    private int to;
    /**
     * Length in milliseconds, compared against elapsed in isFinished.
     */
    private int duration;
    private long startTime;
    private float initialSpeed;
    private float deceleration;
    private int current;
    /**
     * -1 while running; otherwise elapsed returns this value as the time, and getValue treats
     * startTime as an offset on that timeline.
     */
    private long pausedAt;

    private Tween(final int from, final int to, final int duration) {
        this.pausedAt = -1L;
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.current = from;
    }

    private Tween(final int from, final float initialSpeed, final float deceleration) {
        this.pausedAt = -1L;
        this.from = from;
        this.initialSpeed = initialSpeed;
        this.deceleration = deceleration;
        // The motion lasts until the speed reaches zero: speed 2 per ms with deceleration 0.01
        // gives 200 ms.
        this.duration = (int) (Math.abs(initialSpeed) / deceleration);
    }

    public static Tween createLinear(final int from, final int to, final int duration) {
        final Tween tween;
        (tween = new Tween(from, to, duration)).mode = 0;
        return tween;
    }

    public static Tween createEased(final int from, final int to, final int duration) {
        final Tween tween;
        (tween = new Tween(from, to, duration)).mode = 1;
        return tween;
    }

    public static Tween createAccelerated(final int from, final int to, final float initialSpeed, final float deceleration) {
        final Tween tween;
        (tween = new Tween(from, initialSpeed, deceleration)).to = to;
        tween.mode = 2;
        return tween;
    }

    public final void start() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * When paused, this returns pausedAt itself, not a difference from startTime.
     */
    public final long elapsed() {
        if (this.pausedAt < 0L) {
            return System.currentTimeMillis() - this.startTime;
        }
        return this.pausedAt;
    }

    /**
     * If the tween had reached its end, current is put back to from so isFinished does not treat
     * the old end value as done.
     */
    public final void pause(final long pausedAt) {
        this.pausedAt = pausedAt;
        if (this.current == this.to) {
            this.current = this.from;
        }
    }

    public final void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    /**
     * True once elapsed passes duration or the last value from getValue equals to.
     */
    public final boolean isFinished() {
        if (this.pausedAt >= 0L) {
            return this.elapsed() > this.duration || this.to == this.current;
        }
        return this.elapsed() > this.duration || this.to == this.current;
    }

    public final int getValue() {
        // When paused at a time before startTime, the tween has not begun and reports from.
        if (this.pausedAt > -1L && this.startTime > this.elapsed()) {
            return this.from;
        }
        // mode 1: ease in/out, mode 2: decelerating motion, otherwise linear
        switch (this.mode) {
            case 1: {
                int current;
                if (this.isFinished()) {
                    current = this.to;
                } else {
                    float duration = this.duration;
                    float elapsed = (int) this.elapsed();
                    // In paused mode startTime is subtracted from both, so with startTime 100,
                    // pausedAt 250 and duration 500 the progress is 150 out of 400.
                    if (this.pausedAt > -1L) {
                        elapsed -= (float) this.startTime;
                        duration -= (float) this.startTime;
                    }
                    final float progress = Math.min(elapsed, duration);
                    final int distance = Math.abs(this.to - this.from);
                    final float half = duration / 2.0f;
                    // scale makes each half cover half the distance: for 0 to 100 over 1000 ms,
                    // half is 500 and scale 0.0004, giving 12 at 250 ms, 50 at 500 ms and 87 at
                    // 750 ms.
                    final float scale = distance / (half * half);
                    if (this.from < this.to) {
                        if (progress > half) {
                            current = this.from + (int) (scale * (-half * half + half * 2.0f * progress - progress * progress / 2.0f));
                        } else {
                            current = this.from + (int) (scale * progress * progress / 2.0f);
                        }
                    } else {
                        // Going downward, the same curve runs on the time remaining and is
                        // measured up from to, so 100 to 0 over 1000 ms gives 87 at 250 ms.
                        final float remaining;
                        if ((remaining = duration - progress) > half) {
                            current = this.to + (int) (scale * (-half * half + half * 2.0f * remaining - remaining * remaining / 2.0f));
                        } else {
                            current = this.to + (int) (scale * remaining * remaining / 2.0f);
                        }
                    }
                }
                this.current = current;
                break;
            }
            case 2: {
                final int elapsed = (int) this.elapsed();
                // Distance is |speed|·t − deceleration·t²/2, signed by the speed: speed 2 and
                // deceleration 0.01 give 150 at 100 ms and 200 at 200 ms, where the speed reaches
                // zero.
                int offset = (int) (Math.abs(this.initialSpeed) * elapsed - this.deceleration * ((float) elapsed * elapsed / 2.0f));
                if (this.initialSpeed < 0.0f) {
                    offset = -offset;
                }
                final int target = offset + this.from;
                // Clamped at to, on the side chosen by comparing to with from.
                this.current = this.to > this.from ? Math.min(target, this.to) : Math.max(target, this.to);
                break;
            }
            default: {
                int current;
                if (this.isFinished()) {
                    current = this.to;
                } else {
                    float duration = this.duration;
                    float elapsed = (int) this.elapsed();
                    if (this.pausedAt > -1L) {
                        elapsed -= (float) this.startTime;
                        duration -= (float) this.startTime;
                    }
                    final int distance = this.to - this.from;
                    // Straight-line position clamped at to: 0 to 100 over 400 ms gives 25 at 100
                    // ms.
                    final int position = (int) (this.from + elapsed / duration * distance);
                    current = this.to < this.from ? Math.max(this.to, position) : Math.min(this.to, position);
                }
                this.current = current;
                break;
            }
        }
        return this.current;
    }
}
