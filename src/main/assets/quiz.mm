# Keynotes
Bryonia alba: worse from any motion; Better from pressure; dry mouth, great thirst*
Arsenicum album: burning pains better by heat; restless and anxious*; ~thirst for sips
