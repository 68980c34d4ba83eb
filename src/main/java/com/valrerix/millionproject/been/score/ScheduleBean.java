/*
 * Declares an empty package-private class with no fields or methods beyond the implicit default
 * constructor.
 */
package com.valrerix.millionproject.been.score;

class ScheduleBean {
}
