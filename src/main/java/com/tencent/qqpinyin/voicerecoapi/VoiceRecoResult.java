/*
 * Holds a recognition result as a tree: sentences contain word groups, which contain words, and
 * each level has its own comment and confidence.
 */
package com.tencent.qqpinyin.voicerecoapi;

import java.util.List;

public class VoiceRecoResult {
	public List<Sentence> sentences;
	public String comment;
	public int confidence;
	
	/**
	 * These classes are inner (non-static), so creating one needs an enclosing VoiceRecoResult
	 * instance.
	 */
	public class Sentence {
		public List<WordGroup> groups;
		public String comment;
		public int confidence;
	}
	
	public class WordGroup {
		public List<Word> words;
		public String comment;
		public int confidence;
	}
	
	public class Word {
		public String comment;
		public String text;
		public int confidence;
	}
}
