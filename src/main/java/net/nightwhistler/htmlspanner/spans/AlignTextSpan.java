/*
 * Draws a text range one character at a time so that each full line is justified. Character widths
 * are measured and laid out from an indent. When the next character would no longer fit, the spare
 * pixels are spread over the gaps between the characters of that line before it is drawn. draw()
 * keeps its per-line state in fields (the current word list, the character counter and the spare
 * space) and resets them at the start of each call; the character and paragraph styles are read
 * from the text once and cached for every later draw. Each finished line moves the canvas down by
 * one line height, and the save count taken at the start is restored at the end.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.peltario.epubreader.view.ReaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * As a ReplacementSpan it takes over the rendering of the range it covers, so the layout calls
 * draw() with the whole range.
 */
public class AlignTextSpan extends ReplacementSpan {

    // 是否已经读取了span
    private boolean isGetSpans = false;

    /**
     * Styles found over the range on the first draw, kept for every later draw of this instance.
     */
    private CharacterStyle[] mCharacterStyle;
    private ParagraphStyle[] mParagraphStyles;

    /**
     * Characters placed on the current line so far; reset to 0 after each justified line and at
     * the start of each draw.
     */
    private int numberPerLine;
    /**
     * Pixels left between the last character of a full line and the right edge, spread over the
     * gaps by updateWordSpacing.
     */
    private int sparedSpace;
    private int letterSpacing = 1; // unit in pixel
    private int lineSpacing = 15; // unit in pixel
    /**
     * Fixed drawing width in pixels used for every line-fit test and for the right edge of lines
     * and background rectangles; the canvas width is not consulted.
     */
    private int DRAW_AREA_WIDTH = 640;
    public AlignTextSpan() {
        isGetSpans = false;
    }

    /**
     * first line indent
     */
    private int mFirstLineIndent = 40;
    
    /**
     * indent of the other lines
     */
    private int mOtherLineIndent = 0;

    /**
     * lineList collects the finished lines of the current draw; wordList holds the characters of
     * the line being built and is the same list object each Line refers to.
     */
    private List<Line> lineList = new ArrayList<Line>();
    private List<Word> wordList = new ArrayList<Word>();
    private boolean isNeedBreak = false;



    /**
     * One character: its index into the text and the x and y where drawText puts it.
     */
    private class Word {
        public int index;
        public float dx;
        public int dy;
    }

    /**
     * A justified line: seperate is how many leading gaps get letterspacing extra pixels, and the
     * remaining gaps get letterspacing1.
     */
    private class Line {
        public int start;
        public int end;
        public int seperate;
        public int letterspacing;
        public int letterspacing1;
        private int lineIndex;
        public List<Word> wordList;
    }

    private void doLineBreak() {
    }

    /**
     * Draws each character separately at its own stored position so the spacing from
     * updateWordSpacing takes effect; a null line, canvas or paint draws nothing.
     */
    private void drawLineText(CharSequence text, Line line, Canvas canvas, Paint paint) {
        if (line == null || canvas == null || paint == null) {
            return;
        }
        List<Word> wordList = line.wordList;
        if (wordList != null) {
            int len = wordList.size();
            for (int i = 0; i < len; i++) {
                Word word = wordList.get(i);
                Log.e("SPACE", "------------------------SPACE----------------------" + word.index + "word dx---" + word.dx + "word dy---" + word.dy);
                canvas.drawText(text, word.index, word.index + 1, word.dx, word.dy, paint);
            }
        }
    }

    /**
     * Shifts each inner character right by the extra space of all gaps before it; the first and
     * last are left in place, the last having already been put against the right edge. Example: 4
     * characters and sparedSpace 10 give 3 gaps, quotient 3, so seperate 1, letterspacing 4,
     * letterspacing1 3; character 1 moves 4 px, character 2 moves 1·4 + 1·3 = 7 px.
     */
    private void updateWordSpacing(Line line) {
        if (line == null) {
            return;
        }
        List<Word> wordList = line.wordList;
        if (wordList != null) {
            int len = wordList.size();
            for (int i = 1; i < len - 1; i++) {
                Word word = wordList.get(i);
                // For lines built in draw, start is 0 and end is numberPerLine − 1, so only i ≤
                // seperate decides the branch: up to seperate every gap so far is wide, after it
                // the narrow gaps are added to the seperate wide ones.
                if (i >= line.start + 1 && i < line.end && i <= line.seperate) {
                    word.dx = word.dx + line.letterspacing * i;

                } else {
                    word.dx = word.dx + line.seperate * line.letterspacing + (i - line.seperate) * line.letterspacing1;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // The same span instance can be drawn many times, so per-line state is cleared here; only
        // the cached style arrays survive between calls.
        lineList.clear();
        wordList.clear();
        numberPerLine = 0;
        sparedSpace = 0;
        // Color, typeface and canvas state are captured so lines can fall back to the plain color
        // and the typeface and canvas can be put back at the end.
        int originColor = paint.getColor();
        Typeface originTypeface = paint.getTypeface();
        int saveCount = canvas.save();
        ForegroundColorSpan foregroundColorSpan = null;
        BackgroundColorSpan backgroundColorSpan = null;

        // Spans are read only on the first draw of this instance; later calls reuse the arrays
        // even if the text, start or end differ.
        if (isGetSpans == false) {
            Spannable sp = new SpannableString(text);
            mCharacterStyle = sp.getSpans(start, end, CharacterStyle.class);
            mParagraphStyles = sp.getSpans(start, end, ParagraphStyle.class);
            isGetSpans = true;
        }
        if (mCharacterStyle != null) {
            // When several spans of one kind overlap, the last one in the array decides the
            // foreground or background color.
            for (CharacterStyle characterStyle : mCharacterStyle) {
                if (characterStyle instanceof ForegroundColorSpan) {
                    foregroundColorSpan = (ForegroundColorSpan) characterStyle;
                } else if (characterStyle instanceof BackgroundColorSpan) {
                    backgroundColorSpan = (BackgroundColorSpan) characterStyle;
                } else if (characterStyle instanceof UnderlineSpan) {
                    // Underline and strikethrough are added to the paint's existing flags.
                    paint.setUnderlineText(true);
                } else if (characterStyle instanceof StrikethroughSpan) {
                    paint.setStrikeThruText(true);
                } else if (characterStyle instanceof StyleSpan) {
                    StyleSpan styleSpan = (StyleSpan) characterStyle;
                    switch (styleSpan.getStyle()) {
                        case Typeface.BOLD: {
                            paint.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                        break;
                        case Typeface.ITALIC: {
                            // The paint is changed in place; its typeface is restored at the end of
                            // this draw.
                            paint.setTypeface(
                                    Typeface.create(paint.getTypeface(), Typeface.ITALIC));
                        }
                        break;
                    }
                }
            }
        }
        if (mParagraphStyles != null) {
            for (ParagraphStyle paragraphStyle : mParagraphStyles) {
                if (paragraphStyle instanceof LeadingMarginSpan) {
                }
            }
        }
        // Default indents give lineWidth 640 − 40 = 600 and a first line starting at x = 40; a
        // non-zero mOtherLineIndent replaces that width, so it applies to the first line as well.
        int lineWidth = 0;
        int textSize = (int)paint.getTextSize();
        if (mFirstLineIndent != 0) {
        	lineWidth = DRAW_AREA_WIDTH - mFirstLineIndent;
        	x = (float) mFirstLineIndent;
        }
        if (mOtherLineIndent != 0) {
        	lineWidth = DRAW_AREA_WIDTH - mOtherLineIndent;
        }  
        // draw
        try {		
        	while (start < end) {
        		Word word = new Word();
        		// Width of the single character at start; every character is measured and placed
        		// on its own.
        		float ch = paint.measureText(text, start, start + 1);
        		numberPerLine++;

        		word.dx = x;
        		// Baseline is one text size plus the page layout's line spacing below y; later
        		// lines are lowered by the canvas translation, not through dy.
        		word.dy = y + textSize + ReaderManager.getInstance().pageLayout.getLineSpacing();
        		word.index = start;

        		// A character fits when its right edge stays within lineWidth; one that does not
        		// fit is neither added nor drawn, and only x moves past it.
        		if (x + ch <= (lineWidth)) {
        			// Looks one character ahead (0 past the end of the text) plus letterSpacing;
        			// if that would cross lineWidth, this character closes the line and is set
        			// flush right at DRAW_AREA_WIDTH − ch − letterSpacing, e.g. 640 − 20 − 1 = 619
        			// for a 20 px glyph.
        			if (x + ch + (start + 1 < text.length() ? paint.measureText(text, start + 1, start + 2) : 0) + letterSpacing > lineWidth) {
        				// 走到这里，说明行末预留不能塞下一个字
        				word.dx = DRAW_AREA_WIDTH - (x + ch + letterSpacing) + x;
        				isNeedBreak = true;
        			} else {
        				isNeedBreak = false;
        			}

        			wordList.add(word);

        			// reach the end and need break-line
        			if (isNeedBreak) {
        				
        				// Space left after this character at its natural x, e.g. x = 590 and ch =
        				// 20 leave 30 pixels to spread.
        				sparedSpace = (int) (DRAW_AREA_WIDTH - x - ch);
        				Line line = new Line();
        				line.start = 0;
        				line.end = numberPerLine - 1;
        				// With n = numberPerLine − 1 gaps and at least one pixel per gap, seperate
        				// gaps get the quotient + 1 and the rest get the quotient. Otherwise the
        				// first sparedSpace gaps get 1 pixel each and the rest none, e.g. 2 spare
        				// pixels over 3 gaps give seperate 2, letterspacing 1, letterspacing1 0.
        				line.seperate = sparedSpace / (numberPerLine - 1) >= 1 ? sparedSpace % (numberPerLine - 1) : sparedSpace;
        				line.letterspacing = sparedSpace / (numberPerLine - 1) >= 1 ? (sparedSpace / (numberPerLine - 1) + 1) : 1;
        				line.letterspacing1 = sparedSpace / (numberPerLine - 1) >= 1 ? sparedSpace / (numberPerLine - 1) : 0;
        				// The Line shares wordList rather than copying it, so it has to be drawn
        				// before wordList.clear() below empties it.
        				line.wordList = wordList;
        				lineList.add(line);
        				updateWordSpacing(line);
        				// The background spans from the first character to the right edge of the
        				// drawing width and is one text size plus lineSpacing tall.
        				if(null != backgroundColorSpan){        					
        					paint.setColor(backgroundColorSpan.getBackgroundColor());
                            canvas.drawRect(wordList.get(0).dx, y, DRAW_AREA_WIDTH,
                            		y + paint.getTextSize() + lineSpacing, paint);
        				}
        				
                        if (null != foregroundColorSpan) {
                        	paint.setColor(foregroundColorSpan.getForegroundColor());
                        } else {
                        	paint.setColor(originColor);
                        }
        				drawLineText(text, line, canvas, paint);

        				// Resets the counters for the next line, which starts at x = 0 with the
        				// full 640-pixel width.
        				numberPerLine = 0;
        				sparedSpace = 0;
        				wordList.clear();

        				x = 0;
        				// The canvas is restored at the end of draw, undoing this translate.
        				canvas.translate(x, paint.getTextSize() + lineSpacing);
        				lineWidth = DRAW_AREA_WIDTH;
        			} else {
        				// The last character of the range ends a line that never filled up; that
        				// line is drawn as placed, without updateWordSpacing, so it stays
        				// left-aligned.
        				if (start == end - 1) {
        					Line line = new Line();
        					line.wordList = wordList;
        					
        					if(null != backgroundColorSpan){        					
            					paint.setColor(backgroundColorSpan.getBackgroundColor());
                                canvas.drawRect(wordList.get(0).dx, y, DRAW_AREA_WIDTH,
                                		y + paint.getTextSize() + lineSpacing, paint);
        					}
        					
                            if (null != foregroundColorSpan) {
                            	paint.setColor(foregroundColorSpan.getForegroundColor());
                            } else {
                            	paint.setColor(originColor);
                            }
        					drawLineText(text, line, canvas, paint);
        				}

        				// Advances by the glyph width plus the fixed 1-pixel letterSpacing; only
        				// lines that fill up are widened afterwards.
        				x += letterSpacing + ch;
        			}
        		} else {
        			// 最后一个字刚好不能塞下当前行
        			x += letterSpacing + ch;
        		}

        		start++;
        	}
        } catch (Exception e) {
        	// An exception stops the layout loop, but the canvas and typeface are still restored
        	// below.
        	e.printStackTrace();
        }
        canvas.restoreToCount(saveCount);
        paint.setTypeface(originTypeface);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reports the natural width of the range and leaves fm untouched, so the span does not
        // change the line height the layout computes.
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        super.updateMeasureState(p);
    }

}
