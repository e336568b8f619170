// Host side of the device (not part of the app): the phone's one job scheduler. Robolectric gives each context its
// own JobScheduler with its own jobs; on a phone every context of the app reaches the same system service, so a job
// that an activity schedules is the one the app's receivers and services see and the phone runs.
package host.device;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(className = "android.app.JobSchedulerImpl")
public class ShadowPhoneJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /** The pending jobs of each app (each test has its own). */
    private static final Map<Application, Map<Integer, JobInfo>> JOBS = new WeakHashMap<>();

    private static Map<Integer, JobInfo> jobs() {
        return JOBS.computeIfAbsent(RuntimeEnvironment.getApplication(), app -> new LinkedHashMap<>());
    }

    @Override
    @Implementation
    public int schedule(JobInfo job) {
        jobs().put(job.getId(), job);
        // This stub always reports success and does no validation. The real JobScheduler can
        // return RESULT_FAILURE and throws for a JobInfo it refuses.
        return JobScheduler.RESULT_SUCCESS;
    }

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        // The JobWorkItem is dropped; the real enqueue keeps each work item queued for the job to
        // dequeue.
        return schedule(job);
    }

    @Override
    @Implementation
    public void cancel(int id) {
        jobs().remove(id);
    }

    @Override
    @Implementation
    public void cancelAll() {
        jobs().clear();
    }

    @Override
    @Implementation
    public List<JobInfo> getAllPendingJobs() {
        return new ArrayList<>(jobs().values());
    }

    @Override
    @Implementation
    public JobInfo getPendingJob(int id) {
        return jobs().get(id);
    }
}
