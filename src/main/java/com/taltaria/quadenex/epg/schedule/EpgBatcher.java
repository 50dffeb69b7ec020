package com.taltaria.quadenex.epg.schedule;

import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.util.EpgTimeline;
import com.taltaria.quadenex.view.EpgArrowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Program batcher, works on sorted program list
 */

public class EpgBatcher {
    /**
     * Both bounds are compared with strict after/before, so a program that only touches a bound is
     * kept.
     */
    private Date windowStart;
    private Date windowEnd;
    private EpgTimeline timeUtils;
    private long channelId;

    /**
     * Short program time: programs with less visible time are batched,
     * a standalone short program and shorter gaps get this size.
     * @see #flushGroup(List, List)
     */
    final static int DURATION_SHORT = 15 * 60;

    /**
     * Length kept for a long program that the preceding batch overlaps too much
     */
    final static int DURATION_MIN = 16 * 60;

    /**
     * Maximal batched time - we batch programs so the result doesn't exceed it
     */
    final static int DURATION_MAX = 30 * 60;

    /**
     * Constructor
     * @param start start of batching time window
     * @param end end of batching time window
     */
    public EpgBatcher(Date start, Date end, long channelId) {
        // The start stays as given; only the end is moved a day later.
        this.windowStart = start;
        this.channelId = channelId;
        timeUtils = EpgTimeline.getInstance();

        // entire day - the window end is not day start, but one day later
        Calendar calc = Calendar.getInstance();
        calc.setTime(end);
        calc.add(Calendar.HOUR, 24);
        windowEnd = calc.getTime();
    }

    /**
     * Batches group of programs into 1 batch program.
     * Handles case when all programs fit into 1 batch, and batch fits into accepted limits
     * @param output output list
     * @param group programs input list
     * @return time the group's length exceeds its visible time, in seconds
     */
    private long flushGroup(List<Epg> output, List<Epg> group) {
        // overlap into the next program that has to be subtracted from it
        long trailingOverlap = 0;

        // An empty or null group outputs nothing and carries no overlap.
        if (group == null || group.size() == 0)
            return 0;
        else if (group.size() == 1) {
            Epg program = group.get(0);

            // standalone short program - shown with the short length
            program.setType(Epg.EpgType.SHORT);
            program.setVisibleLength(DURATION_SHORT);
            output.add(program);

            // Example: a 1000 s program shown as 900 s carries 100 s into the next program; a 600
            // s one gives -300, clamped to 0.
            trailingOverlap = program.getLength() - program.getVisibleLength();
        }
        else {
            // The caller clears the group after this, so the batch must not keep the list itself;
            // createBatch only copies values out of it.
            Epg program = createBatch(group);
            output.add(program);
            // length of the batch beyond its summed time overlaps the next program
            if (program.getLength() > program.getBatchTime())
                trailingOverlap = program.getLength() - program.getBatchTime();
        }

        // The result is only ever added to the carried overlap, so it must never be negative.
        if (trailingOverlap < 0) trailingOverlap = 0;
        return trailingOverlap;
    }

    /**
     * Removes out-of-window programs
     * @param input input list
     * @return output list
     */
    private List<Epg> removeOutOfWindow(List<Epg> input) {
        // Works on a copy, so the input list is not changed while it is iterated.
        List<Epg> output = new LinkedList<>(input);

        // we remove out-of-window programs
        for (Epg program : input) {
            if (program.getStartDate().after(windowEnd) || program.getFinishDate().before(windowStart)) {
                output.remove(program);
            }
        }
        return output;
    }

    /**
     * Removes duplicate programs
     * @param input input list
     * @return adjusted list
     */
    private List<Epg> removeDuplicates(List<Epg> input) {
        // Relies on sorted input: only neighbouring programs with the same start time are treated
        // as duplicates.
        List<Epg> updated = new LinkedList<>(input);
        // remove duplicates
        Epg prev = null;
        for (Epg program : input) {
            if (prev != null && prev.getStartDate().getTime() == program.getStartDate().getTime()) {
                // Of two programs with equal start, the one without a finish date is dropped;
                // otherwise the later one in the list is dropped.
                if (prev.getFinishDate() == null)
                    updated.remove(prev);
                else
                    updated.remove(program);
            }
            prev = program;
        }
        return updated;
    }

    /**
     * Adjust first program that it will not overlap window start
     * @param input input list
     * @return adjusted list
     */
    private List<Epg> adjustFirst(List<Epg> input) {
        // An empty day still gets one invisible stub, added to the given list itself.
        if (input.isEmpty()) {
            input.add(timeUtils.createInvisibleDayStub());
            return input;
        }

        Epg first = input.get(0);
        // Only the first program is clamped to the window start; the others keep their times.
        first.setVisibleLength(timeUtils.clampEndTime(first, windowStart));

        // the start stub is created but not inserted
        Epg stub = timeUtils.createInvisibleStartStub(first, channelId);
        if (stub != null) {
        }

        return input;
    }

    /**
     * Adjust last program that it not extend beyond window
     * @param input input list
     * @return adjusted list
     */
   private List<Epg> adjustLast(List<Epg> input) {
        // A list with one item, such as the lone day stub, is returned unchanged.
        if (input.size() <= 1) return input;

        Epg last = input.get(input.size() - 1);
        Date newFinishTime = timeUtils.getShiftedStart(last, windowEnd);
        // Positive only when the shifted finish is earlier than the current finish, so a program
        // is only cut, never extended.
        long diff = EpgTimeline.diffInUnits(newFinishTime, last.getFinishDate(), TimeUnit.SECONDS);

        if (diff > 0) {
            last.setFinishDate(newFinishTime);
            // Visible length drops by the same number of seconds the finish moved back.
            last.setVisibleLength(last.getLength() - diff);
        }
        return input;
   }


    /**
     * Fill gaps between programs - should be called in a row with other filling methods
     * @param input input list
     * @return adjusted list
     */
    private List<Epg> fillGaps(List<Epg> input) {
        List<Epg> output = new ArrayList<>(input.size());

        // fill 100% gaps
        Epg prev = null;
        for (Epg program : input) {
            if (prev != null) {
                // Positive is a gap, negative is an overlap, both in seconds.
                long length = EpgTimeline.diffInUnits(prev.getFinishDate(), program.getStartDate(), TimeUnit.SECONDS);
                if (length != 0) {
                    // Gaps over 900 s become a separate break stub placed before the current
                    // program.
                    if (length > DURATION_SHORT)
                        output.add(timeUtils.createStub(prev.getFinishDate().getTime() / 1000, length));
                    else if (length > 0) {
                        // Gaps of up to 900 s are absorbed: a 1800 s program followed by a 300 s
                        // gap shows 2100 s.
                        prev.setVisibleLength(length + prev.getLength());
                    }
                    else {
                        // overlapping program - adjust size but leave original story start
                        prev.setVisibleLength(length + prev.getLength());
                        // Example: a 1800 s program overlapping the next by 120 s shows 1680 s and
                        // now ends at the next start.
                        prev.setFinishDate(program.getStartDate());
                    }
                }
            }

            output.add(program);
            prev = program;
        }

        return output;
    }

    /**
     * Groups short programs into batches of up to 30 minutes
     * @param input input list
     * @return adjusted list
     */
    private List<Epg> groupPrograms(List<Epg> input) {
        List<Epg> group = new LinkedList<>();
        List<Epg> output = new ArrayList<>(input.size());
        long timeSequence = 0;
        // programs that exceed batch will be sliced. we need to cut beginning in the front of next program.
        long trailingOverlap = 0;

        // add batches, programs and placeholders
        for (Epg program : input) {
            // Stubs never join or cut a group; a pending group is output before the stub.
            if (program.getType() == Epg.EpgType.STUB || program.getType() == Epg.EpgType.INVISIBLE_STUB) {
                trailingOverlap += flushGroup(output, group);
                group.clear();
                timeSequence = 0;
                output.add(program);
                continue;
            }

            // 1. append to current group or start new group?
            // if visible part of program is less than 15 minutes - it must be batched!
            boolean mustBatch = program.getLength() - trailingOverlap < DURATION_SHORT;
            if (mustBatch) {
                // normally if previous group size reaches 30 minutes, we try to close this group and start new one
                // NOTE last program can extend beyond batch range, this is acceptable
                if (timeSequence + program.getVisibleLength() > DURATION_MAX) {
                    trailingOverlap += flushGroup(output, group);
                    group.clear();
                    timeSequence = 0;
                }

                group.add(program);
                timeSequence += program.getVisibleLength();
            }
            else {
                if (group.isEmpty()) {
                    // if previous group ends in the middle of this program, cut it
                    if (trailingOverlap > 0) {
                        // The carried overlap is consumed here, so it is reset below.
                        program.setVisibleLength(program.getLength() - trailingOverlap);
                    }

                    // just add the program;
                    output.add(program);
                    trailingOverlap = 0;
                }
                    else {
                    // 2. long program: flush the current group, then add the program
                    trailingOverlap += flushGroup(output, group);
                    group.clear();

                    if (trailingOverlap != 0) {
                        // if previous group ends in the middle of this program, cut it
                        if (program.getLength() >= trailingOverlap + DURATION_SHORT) {
                            long len = program.getLength() - trailingOverlap;
                            trailingOverlap = 0;
                            program.setVisibleLength(len);
                        }
                        else if (program.getLength() > DURATION_MIN) {
                            // Example: a 1000 s program with 200 s carried cannot keep 900 s, so
                            // it shows 960 s and 160 s stays carried.
                            trailingOverlap -= (program.getLength() - DURATION_MIN);
                            // not enough time left after the overlap - keep the minimal length, carry the rest
                            program.setVisibleLength(DURATION_MIN);
                        }
                    }


                    // A program of 960 s or less is added uncut, and the overlap carries on to
                    // later programs.
                    output.add(program);
                    timeSequence = 0;
                    }
            }
        }
        // The overlap returned by the last flush is dropped, since no program follows.
        if (!group.isEmpty())
            flushGroup(output, group);

        return output;
    }

    /**
     * Constructs batch from list of tv-programs
     * @param input items to merge
     * @return batch object
     */
    private Epg createBatch(List<Epg> input) {
        Epg first = input.get(0);
        Epg last = input.get(input.size() - 1);

        // Batch time is the sum of the visible lengths, not of the programs' full lengths.
        long timeSequence = 0;
        for (Epg program : input) {
            timeSequence += program.getVisibleLength();
        }

        // need to extend or cut batch
        Epg batch = new Epg(Epg.EpgType.BATCH);

        batch.setServerId(first.getServerId());
        batch.setChannelId(first.getChannelId());
        batch.setBatchLength(input.size());
        batch.setName(first.getName());
        batch.setGenreId(first.getGenreId());
        batch.setGenreName(first.getGenreName());
        batch.setStartTime(first.getStartSeconds());
        // The finish is the first program's finish; the last program's finish is kept separately
        // as the batch end.
        batch.setFinishTime(first.getFinishSeconds());
        batch.setBatchEndTime(last.getFinishSeconds());
        batch.setDescription(first.getDescription());
        batch.setLogo(first.getLogo());
        batch.setBatchLength(input.size());
        batch.setBatchTime(timeSequence);
        long animationDuration = EpgArrowLayout.animationDuration(input.size());
        // The batch is shown at least as long as the arrow animation for this many items.
        if (timeSequence <= animationDuration) {
            batch.setVisibleLength(animationDuration);
        } else {
            batch.setVisibleLength(timeSequence);
        }

        return batch;
    }


    /**
     * Batch programs
     * @param input reference list
     */
    public List<Epg> batchPrograms(List<Epg> input) {
        // The list is copied, but the Epg objects themselves are changed by the steps below. Input
        // must be sorted by start time.
        input = new LinkedList<>(input);
        input = removeOutOfWindow(input);
        input = removeDuplicates(input);
        input = adjustFirst(input);
        // Gaps are filled before grouping, because grouping reads the visible lengths set here.
        input = fillGaps(input);
        input = groupPrograms(input);
        // Runs after grouping, so the last item may be a batch or a stub.
        input = adjustLast(input);
        return input;
    }
}
