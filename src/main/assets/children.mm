# Children's remedies
Chamomilla: teething*; wants to be carried; Angry when spoken to; ~compare puls
Pulsatilla: clingy and weepy*; wants to be carried; Better in open air; ~compare cham

Calcarea carbonica, infants: slow teething; sweaty head*; Stubborn; ~compare puls
