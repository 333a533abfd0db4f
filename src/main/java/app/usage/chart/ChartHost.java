/*
 * Empty interface that UserActivityFragment checks its attaching context against.
 */
package app.usage.chart;

public interface ChartHost {
}
