/*
 * Callback contract for reporting typed lookup results with their parent, and for dispatching
 * tasks.
 */
package app.mediation;

import androidx.fragment.app.k0_2;

import java.util.List;

public interface MediationCallbacks
{
    void onResults(LookupPath mediator, int type, List<LookupPath> results, LookupPath parent);

    <T> void dispatch(T taskId, k0_2 monitor);
}
